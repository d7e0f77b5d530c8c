#!/bin/sh
# Run by Maven (generate-sources) as: sh aar.sh <absolute target dir>; the AARs are already in <target>/aar.
# Unpacks each AAR once and merges its classes.jar into target/classes; then aapt v1 compiles the app's res
# plus the res of every AAR that has any into resources.ap_, and writes R.java for the app and those libraries.
set -e
T=$1
mkdir -p "$T/classes" "$T/generated-sources/r"
set --
pkgs=
for f in "$T"/aar/*.aar; do
  d=${f%.aar}
  if [ ! -d "$d" ]; then
    mkdir "$d"
    (cd "$d" && jar xf "$f")
    (cd "$T/classes" && jar xf "$d/classes.jar")
  fi
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    set -- "$@" -S "$d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
  fi
done
# skip aapt (and so javac) when nothing changed since the last run
if [ -f "$T/resources.ap_" ] && [ -z "$(find src/main/AndroidManifest.xml src/main/res src/main/assets "$T/aar" -newer "$T/resources.ap_" | head -n 1)" ]; then
  exit 0
fi
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "$@" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "${pkgs#:}"
