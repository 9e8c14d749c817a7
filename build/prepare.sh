#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars, puts their classes on the
# class paths (target/classes; androidx.test:monitor's in target/test-classes), mends the few
# library resources that Debian's aapt v1 refuses, and runs aapt to make every R class and the
# packed resources that Robolectric loads.
set -euo pipefail
base="$1"
target="$2"
aars="$target/aars"
out="$target/aar"
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$out" "$target/generated-sources/r"
mkdir -p "$out" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/assets"

for aar in "$aars"/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$out/$name"
    unzip -q -o "$aar" -d "$dir"
    dest="$target/classes"
    case "$name" in androidx.test.monitor) dest="$target/test-classes" ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest"
    done
    if [ -d "$dir/res" ]; then
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
            -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
        find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
done

rm -f "$target/classes/META-INF/MANIFEST.MF" "$target/test-classes/META-INF/MANIFEST.MF"

# The app's res first, then libraries, dependents before their dependencies.
order="com.google.android.material.material androidx.appcompat.appcompat androidx.appcompat.appcompat-resources"
res=(-S "$base/src/main/res")
for name in $order; do res+=(-S "$out/$name/res"); done
for dir in "$out"/*/; do
    name=$(basename "$dir")
    case " $order " in *" $name "*) continue ;; esac
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
done

extra=com.blankj.utilcode:com.google.android.material:androidx.appcompat:androidx.appcompat.resources
extra=$extra:androidx.constraintlayout.widget:androidx.swiperefreshlayout:androidx.viewpager2
extra=$extra:androidx.recyclerview:androidx.coordinatorlayout:androidx.transition:androidx.fragment
extra=$extra:androidx.core:androidx.lifecycle.runtime:androidx.lifecycle.viewmodel:androidx.savedstate

aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" -I "$framework" "${res[@]}" \
    --extra-packages "$extra" -J "$target/generated-sources/r" \
    -F "$target/resources.ap_" -A "$target/assets"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.solmetix.intellectualizationpda
PROPS
