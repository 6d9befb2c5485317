#!/usr/bin/env bash
# Unpacks the aars that Maven copied, puts their classes on the class paths, and runs aapt once
# to make R.java and the resource apk (target/resources.ap_) that Robolectric reads.
# Arguments: project folder, build folder, framework-res.apk.
set -euo pipefail
base=$1; target=$2; framework=$3
mkdir -p "$target/aar" "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res_args=(); packages=()
for kind in aar-libs aar-libs-test; do
  [ -d "$target/$kind" ] || continue
  classes="$target/classes"; [ "$kind" = aar-libs-test ] && classes="$target/test-classes"
  for aar in "$target/$kind"/*.aar; do
    name=$(basename "$aar" .aar); out="$target/aar/$name"
    rm -rf "$out"; mkdir -p "$out"; unzip -qo "$aar" -d "$out"
    [ -f "$out/classes.jar" ] && unzip -qo "$out/classes.jar" -d "$classes"
    [ "$kind" = aar-libs ] || continue
    if [ -n "$(ls -A "$out/res" 2>/dev/null)" ] || [ -s "$out/R.txt" ]; then
      [ -n "$(ls -A "$out/res" 2>/dev/null)" ] && res_args+=(-S "$out/res")
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -1)
      if [ -n "$pkg" ] && [ "$pkg" != com.pro.stylt.girlfriendmaker ] && [[ " ${packages[*]-} " != *" $pkg "* ]]; then
        packages+=("$pkg")
      fi
    fi
  done
done
extra=$(IFS=:; echo "${packages[*]-}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" -A "$base/src/main/assets" "${res_args[@]}" \
  ${extra:+--extra-packages "$extra"} -J "$target/generated-sources/r" -F "$target/resources.ap_"
