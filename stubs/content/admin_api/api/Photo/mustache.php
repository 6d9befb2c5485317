{"posts":[
 {"message":"Selfie Camera","applink":"https://play.google.com/store/apps/details?id=com.example.selfiecamera","appicon":"http://content.example/icons/selfie.png"},
 {"message":"Collage Maker","applink":"https://play.google.com/store/apps/details?id=com.example.collage","appicon":"http://content.example/icons/collage.png"},
 {"message":"Sticker Studio","applink":"https://play.google.com/store/apps/details?id=com.example.stickers","appicon":"http://content.example/icons/stickers.png"}
]}
