#!/usr/bin/env bash
# Run by Maven at generate-sources, after the AARs are copied to target/aar: unpacks them, puts
# their classes in target/classes, runs aapt for R.java and the resource apk, and writes the
# file through which Robolectric finds the resources and the manifest.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=$1
framework=/usr/share/android-framework-res/framework-res.apk

rm -rf "$target/aar-classes"
mkdir -p "$target/aar-classes" "$target/classes" "$target/generated-sources/r"
res_args=()
packages=()
for file in "$target"/aar/*.aar; do
    aar="${file%.aar}/"
    rm -rf "$aar" && mkdir -p "$aar" && (cd "$aar" && jar xf "$file")
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
        [ -f "$jar" ] && (cd "$target/aar-classes" && jar xf "$jar")
    done
    # support-compat 28 is there for its classes alone: its resources clash with androidx.core's.
    if [ -d "$aar"res ] && [ -n "$(ls -A "$aar"res)" ] && [[ "$aar" != */support-compat-* ]]; then
        res_args+=(-S "${aar}res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"AndroidManifest.xml | head -n 1)")
    fi
done
# aapt writes every library's R below; the copies in the AARs would clash with it.
find "$target/aar-classes" \( -name 'R.class' -o -name 'R$*.class' \) -delete
rm -rf "$target/aar-classes/META-INF"
cp -r "$target/aar-classes/." "$target/classes/"

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m -J "$target/generated-sources/r" -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res_args[@]}" -A "$base/src/main/assets" -I "$framework" \
    --auto-add-overlay --extra-packages "$extra" -F "$target/resources.ap_"

config="$target/test-classes/com/android/tools"
mkdir -p "$config"
cat > "$config/test_config.properties" <<CONFIG
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.torratix.android.ingred
CONFIG
