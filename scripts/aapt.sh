#!/usr/bin/env bash
# Builds R.java for the app and every library package, and the resource package (.ap_) that
# Robolectric loads, with Debian's aapt; puts the AARs' classes on the class path.
set -euo pipefail
cd "$(dirname "$0")/.."
aars=target/aars
out=target/generated-sources/r
mkdir -p "$out" "$aars" target/classes
framework=/usr/share/android-framework-res/framework-res.apk
args=() packages=()
for aar in target/aar-files/*.aar; do
  dir="$aars/$(basename "$aar" .aar)"
  [ -d "$dir" ] || unzip -qo "$aar" -d "$dir"
done
for dir in "$aars"/*/; do
  dir=${dir%/}
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d target/classes; done
  [ -d "$dir/res" ] || continue
  # aapt 1 takes <item type="id"> only, not <id name="..."/>
  for values in "$dir"/res/values*/*.xml; do
    [ -f "$values" ] && sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' "$values"
  done
  args+=(-S "$dir/res")
  packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J "$out" \
  -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" -I "$framework" \
  -F target/app.ap_ --extra-packages "$extra"
