#!/bin/bash
# Build step that Maven's antrun runs with the path of every AAR: unpacks their classes into
# target/classes and their res/ folders, then has aapt write R.java for the app and for each
# library (target/r) and the resource APK that Robolectric loads (target/resources.ap_).
set -e
rm -rf target/aar target/r
mkdir -p target/aar target/r target/classes
res=() packages=()
for aar in "$@"; do
    dir=target/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes -x 'META-INF/*'
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    [ -s "$dir/R.txt" ] && packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml"))
done
# aapt v1 does not know the <id name=".."/> shorthand
sed -i 's/<id /<item type="id" /g' target/aar/*/res/values*/*.xml
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J target/r -F target/resources.ap_
