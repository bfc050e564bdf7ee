#!/bin/sh
# Makes R (for the app and every library that has resources) and target/resources.ap_ with Debian's aapt.
set -e
res=""; pkgs=""
for d in target/aar/*/; do
  [ -d "$d/res" ] || continue
  res="$res -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  pkgs="${pkgs:+$pkgs:}$p"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -A src/main/assets -I "$1" -J target/generated-sources/r -F target/resources.ap_ --extra-packages "$pkgs"
