#!/usr/bin/env bash
# The Android part of each module's build, called by the root pom (profile android-module) as
#   android-build.sh <module dir> <java home>
# 1. every AAR that Maven copied to target/aar: its classes.jar and libs/*.jar go into
#    target/classes, its res/ joins the resources;
# 2. Debian's aapt packages the module's resources with the AARs' (and src/main/assets and the
#    tests' src/test/assets, when they exist) into target/resources.ap_ and writes the R classes
#    to target/generated-sources/r;
# 3. Robolectric reads both through com/android/tools/test_config.properties;
# 4. each C stand-in in stubs/native/<module>/NAME.c becomes target/native/libNAME.so.
set -euo pipefail
module=$(cd "$1" && pwd)
java_home=$2
stubs=$(cd "$(dirname "$0")" && pwd)
target=$module/target
framework=/usr/share/android-framework-res/framework-res.apk

rm -rf "$target/aar-unpacked" "$target/generated-sources/r"
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools" "$target/native"
res_args=(-S "$module/src/main/res")
[ -d "$module/src/main/assets" ] && res_args+=(-A "$module/src/main/assets")
[ -d "$module/src/test/assets" ] && res_args+=(-A "$module/src/test/assets")
packages=()
for aar in "$target"/aar/*.aar; do
    [ -e "$aar" ] || continue
    dir=$target/aar-unpacked/$(basename "$aar" .aar)
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -e "$jar" ] && unzip -qo "$jar" -d "$target/classes"
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # aapt 10 rejects <id name="..."/>; the same declaration as an item it takes.
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

extra=()
if [ ${#packages[@]} -gt 0 ]; then
    extra=(--extra-packages "$(IFS=:; echo "${packages[*]}")")
fi
aapt package -f -m --auto-add-overlay -M "$module/src/main/AndroidManifest.xml" "${res_args[@]}" \
    -I "$framework" "${extra[@]}" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    > "$target/aapt.log" 2>&1 || { cat "$target/aapt.log"; exit 1; }
grep -v 'nothing matches overlay file' "$target/aapt.log" || true

package=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$module/src/main/AndroidManifest.xml" | head -n 1)
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$module/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=$package
EOF

for source in "$stubs/native/$(basename "$module")"/*.c; do
    [ -e "$source" ] || continue
    gcc -shared -fPIC -O1 -I"$java_home/include" -I"$java_home/include/linux" \
        -o "$target/native/lib$(basename "$source" .c).so" "$source"
done
