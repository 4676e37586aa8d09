#!/bin/bash
# Android side of the Maven build: unpacks the AARs that Maven copied to <target>/aars (their classes
# go to <target>/classes, where javac and surefire see them), makes R and the resource apk with aapt,
# and writes the config through which Robolectric finds the app's manifest and resources.
set -euo pipefail
T=${1:-target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
res=()
pkgs=()
for a in "$T"/aars/*.aar; do
  d="$T/aar/$(basename "$a" .aar)"
  if [ ! -f "$d/.unpacked" ]; then
    rm -rf "$d" && mkdir -p "$d" && unzip -qo "$a" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes"; fi
    done
    touch "$d/.unpacked"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
# R for the other packages of the tree that import an R of their own (hand-written ones stay as they are)
pkgs+=(com.nordadex.ptt.model_desktop com.microsoft.maps com.example.uvclibrary)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$extra"
mkdir -p "$T/assets"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$(cd "$T" && pwd)/resources.ap_
android_merged_assets=$(cd "$T" && pwd)/assets
android_custom_package=com.nordadex.ptt
PROPS
