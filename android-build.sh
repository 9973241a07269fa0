#!/usr/bin/env bash
# Build step that Maven runs in generate-sources (pom.xml): puts the classes of the AARs that
# maven-dependency-plugin copied into target/aar on the class paths, and links the app's and the
# AARs' resources with aapt into the R classes and the resource APK that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
t=target
res=(-S src/main/res)
packages=()
for aar in $t/aar/test/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$t/aar/unpacked/$name
    rm -rf "$dir"
    mkdir -p "$dir" $t/classes $t/test-classes
    unzip -q "$aar" -d "$dir"
    out=$t/test-classes
    if [ -e "$t/aar/main/$name.aar" ]; then out=$t/classes; fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -e "$jar" ]; then unzip -q -o "$jar" -d "$out"; fi
    done
    if [ "$out" = $t/classes ] && [ -d "$dir/res" ]; then
        # aapt 10 does not know aapt2's <id name="x"/> shorthand
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' {} +
        res+=(-S "$dir/res")
    fi
    if [ "$out" = $t/classes ] && [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
mkdir -p $t/generated-sources/r $t/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
    -J $t/generated-sources/r -F $t/resources.ap_ --extra-packages "$(IFS=:; echo "${packages[*]}")"
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -n 1)
PROPS
