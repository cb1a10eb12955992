#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): puts each unpacked AAR's classes on the class path (target/classes),
# links the app's and the AARs' resources with Debian's aapt into R.java and target/app.ap_, and writes the
# test_config.properties that Robolectric reads.
set -euo pipefail
base="$(cd "$(dirname "$0")/.." && pwd)"
t="$base/target"
mkdir -p "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
for a in "$t"/aar-files/*.aar; do
  n=$(basename "$a" .aar); [ -d "$t/aars/$n" ] || { mkdir -p "$t/aars/$n" && unzip -qo "$a" -d "$t/aars/$n"; }
done
res=(); pkgs=()
for d in "$t"/aars/*/; do
  [ -f "$d/classes.jar" ] && (cd "$t/classes" && unzip -qo "$d/classes.jar")
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && (cd "$t/classes" && unzip -qo "$j"); done
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -J "$t/generated-sources/r" -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -F "$t/app.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/app.ap_
android_custom_package=com.pelvovik.golfHubber
P
