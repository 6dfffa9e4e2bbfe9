#!/bin/bash
# Does the Android build steps that Maven has no plugin for: unpacks the AARs that
# maven-dependency-plugin copied to target/aar, makes R.java and the resource apk with Debian's
# aapt, and writes the config that tells Robolectric where they are.
set -e
T=target
rm -rf $T/aar/unpacked && mkdir -p $T/aar/unpacked $T/classes $T/test-classes $T/generated-sources/r
RES=(-S src/main/res)
PACKAGES=()
unpack() { # aar, classes folder
    local dir=$T/aar/unpacked/$(basename "$1" .aar)
    unzip -q -o "$1" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$2"
    if [ "$2" = $T/classes ]; then
        [ -d "$dir/res" ] && RES+=(-S "$dir/res")
        if [ -s "$dir/R.txt" ]; then
            PACKAGES+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml"))
        fi
    fi
    return 0
}
for aar in $T/aar/compile/*.aar; do unpack "$aar" $T/classes; done
for aar in $T/aar/test/*.aar; do
    [ -f "$T/aar/compile/$(basename "$aar")" ] || unpack "$aar" $T/test-classes
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${RES[@]}" \
    -J $T/generated-sources/r -F $T/resources.apk \
    --extra-packages "$(IFS=:; echo "${PACKAGES[*]}")"
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<CONFIG
android_resource_apk=$PWD/$T/resources.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=croh.vlov3
CONFIG
