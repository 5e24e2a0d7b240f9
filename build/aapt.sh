#!/usr/bin/env bash
# Unpacks each AAR that the build copied to target/aar-files (Maven puts no AAR on a class path), then makes R.java for the app and for each support package that has resources, the resource package that
# Robolectric reads, and the test_config.properties that points Robolectric at it.
set -e
cd "$(dirname "$0")/.."
t=$PWD/target
out=$t/generated-sources/r
rm -rf "$out"
mkdir -p "$out" "$t/test-classes/com/android/tools"
for f in "$t"/aar-files/*.aar; do
    d="$t/aar/$(basename "$f" .aar)"
    [ -f "$d/classes.jar" ] || { mkdir -p "$d" && unzip -qo "$f" -d "$d"; }
done
res=()
pkgs=()
for d in "$t"/aar/*/; do
    if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
        res+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J "$out" -F "$t/resources.ap_" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
# Manifest.java is a source file of the app's own; the support packages need none
find "$out" -name Manifest.java -delete
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.gallenex.shield
PROPS
