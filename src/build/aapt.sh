#!/bin/sh
# Builds the skin's resource package, target/skin.apk, at R.java's ids. $1: the android-all jar.
set -e
mkdir -p target
awk '/ class /{t=$5} t!="styleable"&&/int [a-zA-Z_0-9]+=/{split($5,a,/[=;]/);print "com.lanvobex.poweramp.skins.limegreenmetal1:" t "/" a[1] " = " a[2]}' \
	src/main/java/com/lanvobex/poweramp/skins/limegreenmetal1/R.java > target/ids.txt
aapt2 compile --dir src/main/res -o target/compiled.zip
aapt2 link --package-id 0x80 --stable-ids target/ids.txt --no-auto-version -I "$1" \
	--manifest src/main/AndroidManifest.xml -o target/skin.apk target/compiled.zip
java src/build/FixIdRefs.java target/skin.apk
