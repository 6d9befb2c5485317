#!/usr/bin/env python3
"""Stand-in for the app's content host (content.example), which can't be reached from here.

It serves the files under content/ (the app list JSON and the icons it names), stores each crash
report posted to /crash/report.php as one JSON file in the reports folder and answers with what it
stored, and lists the stored reports at /crash/reports.

    python3 stubs/content_server.py [--port 80] [--reports DIR]
"""
import argparse, json, os, tempfile, time
from http.server import SimpleHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote

HERE = os.path.dirname(os.path.abspath(__file__))


class Handler(SimpleHTTPRequestHandler):
    def __init__(self, *args, **kwargs):
        super().__init__(*args, directory=os.path.join(HERE, "content"), **kwargs)

    def log_message(self, format, *args):
        pass

    def guess_type(self, path):
        return "application/json" if path.endswith(".php") else super().guess_type(path)

    def answer(self, code, body):
        data = json.dumps(body).encode()
        self.send_response(code)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        if unquote(self.path) == "/crash/reports":
            names = sorted(os.listdir(self.server.reports))
            return self.answer(200, [json.load(open(os.path.join(self.server.reports, n))) for n in names])
        super().do_GET()

    def do_POST(self):
        if unquote(self.path) != "/crash/report.php":
            return self.answer(404, {"error": "no such address"})
        body = self.rfile.read(int(self.headers.get("Content-Length", 0))).decode("utf-8")
        report = {k: v[0] for k, v in parse_qs(body, keep_blank_values=True).items()}
        name = "%d-%d.json" % (time.time() * 1000, os.getpid())
        with open(os.path.join(self.server.reports, name), "w") as f:
            json.dump(report, f)
        self.answer(200, {"stored": report})


if __name__ == "__main__":
    parser = argparse.ArgumentParser()
    parser.add_argument("--port", type=int, default=80)
    parser.add_argument("--reports", default=os.path.join(tempfile.gettempdir(), "content-stand-in-reports"))
    args = parser.parse_args()
    os.makedirs(args.reports, exist_ok=True)
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    server.reports = args.reports
    server.serve_forever()
