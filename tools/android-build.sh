#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aars (classes into target/classes), runs aapt on
# the app's and the AARs' resources to make R for every package the code reads R from, writes the
# module R classes that the code names under other names, and Robolectric's test_config.properties.
set -euo pipefail
app_package="$1"
cd "$(dirname "$0")/.."
base=$(pwd)
out=target
framework=/usr/share/android-framework-res/framework-res.apk

res_args=()
packages=()
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/test-classes"
for aar in "$out"/aars/*.aar; do
    dir="$out/aars/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
    fi
    if [ -f "$dir/classes.jar" ]; then
        unzip -qo "$dir/classes.jar" -x 'META-INF/*' -d "$out/classes"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
    fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done

# Packages whose R the app's files import, beside the app's own.
packages+=(unnamed com.vallenix.android.uni
    com.vallenix.android.moment com.vallenix.android.module.jingpinban
    com.vallenix.android.module.yiliao.app com.vallenix.android.zixi.bszx)

extra=$(printf '%s\n' "${packages[@]}" | grep -v "^$app_package\$" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I "$framework" -J "$out/generated-sources/r" --extra-packages "$extra" \
    -F "$out/resources.ap_"

# Module R classes under other names: the same fields as the generated unnamed.R.
for name in MkdsR EssayR MomentR CommonR UiR QuestionCommonR PullRefreshR ResourceIds; do
    sed "s/public final class R {/public final class $name {/" \
        "$out/generated-sources/r/unnamed/R.java" > "$out/generated-sources/r/unnamed/$name.java"
done

mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$base/$out/resources.ap_
android_custom_package=$app_package
EOF
