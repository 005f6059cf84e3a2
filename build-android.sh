#!/bin/bash
# Run by Maven (generate-sources): puts the classes of each AAR on the class path, runs aapt over
# the app's and the AARs' resources to make R and resources.ap_, and tells Robolectric where they are.
set -e
cd "$(dirname "$0")"
T=target
rm -rf $T/aar/unpacked
mkdir -p $T/aar/unpacked $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/android

RES=()
PACKAGES=()
for scope in main test; do
    [ "$scope" = main ] && out=$T/classes || out=$T/test-classes
    for aar in $T/aar/$scope/*.aar; do
        [ -e "$aar" ] || continue
        dir=$T/aar/unpacked/$(basename "$aar" .aar)
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$jar" ] && unzip -qo "$jar" -d "$out"
        done
        if [ "$scope" = main ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            RES+=(-S "$dir/res")
        fi
        if [ "$scope" = main ] && [ -s "$dir/R.txt" ]; then
            PACKAGES+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
        fi
    done
done

rm -rf $T/classes/META-INF $T/test-classes/META-INF
MANIFEST=$PWD/src/main/AndroidManifest.xml
aapt package -f -m --auto-add-overlay -M "$MANIFEST" -S src/main/res "${RES[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${PACKAGES[*]}")" \
    -J $T/generated-sources/r -F $T/android/resources.ap_

cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$PWD/$T/android/resources.ap_
android_custom_package=org.mimerix.cumbreglobalselibre
EOF
