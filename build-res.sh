#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs copied to target/aars, puts their classes
# into target/classes, and runs aapt over the app's resources and theirs to make R and the
# resource package that Robolectric loads (target/resources.ap_).
set -euo pipefail
cd "$(dirname "$0")"
framework=/usr/share/android-framework-res/framework-res.apk
top=$PWD
rm -rf target/aar target/generated-sources/aapt
mkdir -p target/aar target/classes target/generated-sources/aapt target/test-classes/com/android/tools
resources=()
packages=()
for aar in target/aars/*.aar; do
    dir=target/aar/$(basename "$aar" .aar)
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$top/$aar")
    if [ -f "$dir/classes.jar" ]; then
        (cd target/classes && jar xf "$top/$dir/classes.jar")
    fi
    # only PreferenceManager of the preference library is used: its resources need appcompat
    if [ -d "$dir/res" ] && [[ $aar != */preference-* ]]; then
        # aapt 1 takes ids only as <item type="id" .../>
        find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
        resources+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
rm -rf target/classes/META-INF
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
    -S src/main/res "${resources[@]}" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J target/generated-sources/aapt -F target/resources.ap_
javac --release 17 -nowarn -d target/classes $(find target/generated-sources/aapt -name R.java)
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
    "$top/src/main/AndroidManifest.xml" "$top/target/resources.ap_" \
    > target/test-classes/com/android/tools/test_config.properties
