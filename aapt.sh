#!/bin/bash
# Run by the build (generate-sources): unpacks each AAR and puts its classes on the classpath, then
# compiles the app's and the AARs' resources with Debian's aapt into R classes (one per package)
# and the resources apk that Robolectric reads through test_config.properties.
set -e
cd "$(dirname "$0")"
T=$PWD/target
mkdir -p "$T/classes/com/android/tools" "$T/generated-sources/r"
packages=""
res=()
for file in "$T"/aars/*.aar; do
    aar=${file%.aar}
    mkdir -p "$aar" && (cd "$aar" && jar xf "$file") && (cd "$T/classes" && jar xf "$aar/classes.jar")
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)"
    if [ -d "$aar/res" ]; then
        # Debian's aapt reads <id name="x"/> only in its <item type="id"> form.
        find "$aar/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' {} +
        res+=(-S "$aar/res")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${packages#:}" \
    -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=teldadex.spinzo.gold
EOF
