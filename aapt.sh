#!/bin/sh
# Build step run by Maven: unpacks each aar's classes into target/classes, makes R and the
# resource apk with aapt, and writes Robolectric's test_config.properties.
set -e
T=target
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
RES=""
PKGS=""
for aar in $T/aars/*.aar; do
    dir=$T/aar/$(basename $aar .aar)
    rm -rf $dir && mkdir -p $dir
    unzip -qo $aar -d $dir
    [ -f $dir/classes.jar ] && unzip -qo $dir/classes.jar -d $T/classes
    if [ -n "$(ls $dir/res 2>/dev/null)" ]; then
        RES="$RES -S $dir/res"
        PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $dir/AndroidManifest.xml | head -n 1)"
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages ${PKGS#:} \
    -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.bridetra.booking
END
