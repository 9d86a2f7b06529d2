#!/usr/bin/env bash
# Run by Maven at generate-sources: unpacks the AARs that Maven leaves off the class path, makes R
# and the resource APK with Debian's aapt, and writes Robolectric's test_config.properties.
set -euo pipefail
root=$(pwd)
target=$root/target
framework=/usr/share/android-framework-res/framework-res.apk

unpack() { # $1: folder of copied AARs, $2: class output folder; prints res folders and packages
    local aar name dir
    mkdir -p "$2"
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        name=$(basename "$aar" .aar)
        dir=$target/aar-unpacked/$name
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$jar" ] && unzip -q -o "$jar" -d "$2" -x 'META-INF/*'
        done
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            echo "$dir $(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
        fi
    done
}

libs=$(unpack "$target/aars" "$target/classes")
unpack "$target/test-aars" "$target/test-classes" > /dev/null

args=() packages=()
while read -r dir pkg; do
    [ -n "$dir" ] || continue
    args+=(-S "$dir/res")
    packages+=("$pkg")
done <<< "$libs"
extra=$(IFS=:; echo "${packages[*]}")

# A jar's Java resources under assets/ are the app's assets on a device (the map's marker images).
rm -rf "$target/jar-assets" && mkdir -p "$target/jar-assets/assets"
for jar in "$target"/jars/*.jar; do
    unzip -q -o "$jar" 'assets/*' -d "$target/jar-assets" 2> /dev/null || true
done

mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" -A "$target/jar-assets/assets" \
    ${extra:+--extra-packages "$extra"} \
    -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_"
# The sources hold the Manifest class that aapt writes for the declared push permission.
rm -f "$target/generated-sources/r/com/ce/runner/Manifest.java"

config=$target/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.ce.runner
EOF
