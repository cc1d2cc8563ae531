#!/usr/bin/env bash
# Compiles src/main/res with the libraries' resources through Debian's aapt (v1) and puts the
# AARs' classes on the class path, which Maven does not do for AARs. Called by the pom with the
# build directory; also writes the config through which Robolectric finds the manifest and the
# compiled resources.
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
app_package=com.lanlatia.batteryinfo.mastercharging.batteryhealth
unpacked=$target/aar-unpacked
generated=$target/generated-sources/r

rm -rf "$unpacked" "$generated" "$target/test-libs"
mkdir -p "$unpacked" "$generated" "$target/classes" "$target/test-classes/com/android/tools"

# Test-only AARs (androidx.test) go to a folder of their own that only the tests get, the rest
# beside the app's classes.
for aar in "$target"/aar-test/*.aar; do
    [ -e "$aar" ] && unzip -qo "$aar" classes.jar -d "$unpacked/test" && unzip -qo "$unpacked/test/classes.jar" -d "$target/test-libs"
done

resource_dirs=()
packages=()
for aar in "$target"/aar/*.aar; do
    dir=$unpacked/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$target/classes"
    for jar in "$dir"/libs/*.jar; do
        [ -e "$jar" ] && unzip -qo "$jar" -d "$target/classes"
    done
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || continue

    # aapt v1 knows only API 29's framework and not all that aapt2 accepts.
    rm -rf "$dir"/res/*-v3[0-9]*
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's/<id name=/<item type="id" name=/g; s#</id>#</item>#g' \
        -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g; s/<attr format="[^"]*" (name="android:)/<attr \1/g' \
        -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
    find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +

    resource_dirs+=(-S "$dir/res")
    packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done

aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${resource_dirs[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$generated" -F "$target/resources.ap_"

# The committed R.java is the app's R.
rm "$generated/${app_package//.//}/R.java"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=$app_package
EOF
