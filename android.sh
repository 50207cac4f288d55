#!/bin/sh
# Run by Maven at initialize, after the AARs are copied to target/aar-files. Unpacks each AAR's
# classes into target/classes and its resources into target/aar/NAME/res, then has aapt write the
# R classes of this SDK and of every AAR, and the resources apk that Robolectric reads.
set -e
cd "$(dirname "$0")/target"
mkdir -p classes aar generated-sources/r
res="-S ../src/main/res"
packages=""
for f in aar-files/*.aar; do
    d=aar/$(basename "$f" .aar)
    rm -rf "$d"
    mkdir -p "$d"
    unzip -qo "$f" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d classes
    if [ -d "$d/res" ]; then
        # aapt v1 rejects <id name="x"/> in values files.
        find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's#<id name="\([^"]*\)"[[:space:]]*/>#<item name="\1" type="id"/>#g' {} +
        res="$res -S $d/res"
    fi
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    packages="$packages${packages:+:}$package"
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk $res \
    --extra-packages "$packages" -J generated-sources/r -F resources.ap_
