#!/usr/bin/env bash
# What Gradle's Android plugin would do, run by Maven (pom.xml) with the target folder as $1:
# puts the AARs' classes on the class path, builds every resource with Debian's aapt and tells
# Robolectric where the resource APK and the merged manifest are.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")" && pwd)
app=com.lorlelio.app
work=$target/android
rm -rf "$work" && mkdir -p "$work/aar" "$target/classes" "$target/generated-sources/r" \
    "$target/test-classes/com/android/tools"
res=(-S "$base/src/main/res")
packages=()
children=""
for scope in main test; do
    classes=$target/classes
    [ "$scope" = test ] && classes=$target/test-classes
    for aar in "$target/aar/$scope"/*.aar; do
        [ -e "$aar" ] || continue
        dir=$work/aar/$(basename "$aar" .aar)
        [ -d "$dir" ] && continue # the test scope lists the main AARs again
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qqo "$jar" -d "$classes"
        done
        [ "$scope" = test ] && continue
        if [ -d "$dir/res" ]; then
            # aapt v1 rejects some syntax of newer libraries
            find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
                -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
                -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
                -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
            find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
            res+=(-S "$dir/res")
        fi
        manifest=$dir/AndroidManifest.xml
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n 1)")
        children+=$(perl -0ne 'print $1 if m#<application[^>]*?(?<!/)>(.*)</application>#s' "$manifest")
    done
done
# the libraries' activities and providers join the app's manifest, as Gradle merges them
export children
perl -0pe 's#<manifest #<manifest xmlns:tools="http://schemas.android.com/tools" # unless /xmlns:tools/;
    s#</application>#$ENV{children}\n    </application>#' "$base/src/main/AndroidManifest.xml" \
    | sed "s/\${applicationId}/$app/g" > "$work/AndroidManifest.xml"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$work/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$target/generated-sources/r" -F "$work/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$work/AndroidManifest.xml
android_resource_apk=$work/resources.ap_
android_custom_package=$app
EOF
