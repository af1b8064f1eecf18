#!/usr/bin/env bash
# Android part of the Maven build (run by antrun at generate-sources, from the project root):
# unpacks the AARs that maven-dependency-plugin copied, puts their classes on the class path,
# builds the resource table with Debian's aapt, generates the libraries' R classes and writes
# Robolectric's test_config.properties.
set -euo pipefail

T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res unzip" >&2; exit 1; }

# A stale inputFiles.lst makes maven-compiler skip the Dagger pass on incremental builds.
rm -f $T/maven-status/maven-compiler-plugin/*/*/inputFiles.lst

mkdir -p $T/classes $T/test-classes $T/aar $T/generated-sources/aapt

# unpack <aar> <class dir>: extracts classes.jar and libs/*.jar, prints the res dir if any
unpack() {
    local aar=$1 out=$2 name dir
    name=$(basename "$aar" .aar)
    dir=$T/aar/$name
    if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$out"; fi
        done
        fix_res "$dir"
        touch "$dir/.done"
    fi
}

# aapt v1 rejects <id name=".."/> and attributes newer than framework-res (API 29).
fix_res() {
    local dir=$1
    [ -d "$dir/res" ] || return 0
    find "$dir/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item name="\1" type="id"/>#g' \
        -e 's#<id name="([^"]*)">[^<]*</id>#<item name="\1" type="id"/>#g' \
        -e 's# android:lStar="[^"]*"##g' \
        -e '/<item name="android:lStar">/d' \
        -e '/<attr name="android:lStar"\s*\/>/d'
}

packages=()
resdirs=()
for aar in $T/aars/all/*.aar; do
    if [ -f "$T/aars/main/$(basename "$aar")" ]; then out=$T/classes; else out=$T/test-classes; fi
    unpack "$aar" "$out"
    dir=$T/aar/$(basename "$aar" .aar)
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && resdirs+=(-S "$dir/res")
done

rm -rf $T/generated-sources/aapt && mkdir -p $T/generated-sources/aapt
aapt package -f -m --auto-add-overlay --no-crunch --no-version-vectors \
    -M src/main/AndroidManifest.xml -I $FRAMEWORK \
    -S src/main/res "${resdirs[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J $T/generated-sources/aapt -F $T/resources.ap_
# The checked-in R.java stays the app's R class (its ids are pinned by res/values/public.xml).
rm -f $T/generated-sources/aapt/com/ali/mahzarpardaz/R.java

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.ali.mahzarpardaz
EOF
