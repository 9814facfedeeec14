#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (their classes for javac and surefire, their res for aapt),
# then has aapt make the R classes and the resource APK that Robolectric reads.
set -euo pipefail
out="$1"
base="$(cd "$(dirname "$0")/.." && pwd)"
aars="$out/aars"
work="$out/aar-unpacked"
classes="$out/classes"
mkdir -p "$work" "$classes" "$out/generated-sources/r"

own="kr.co.solrolio.player.ui.baseballplay:com.solrolio.baseballmainlib:com.fensatra.baseball_common:io.selvedex.sdk:kr.co.solrolio.player.cudoplayercontroller"
packages="$own"
res_args=()
for aar in "$aars"/*.aar; do
    name="$(basename "$aar" .aar)"
    dir="$work/$name"
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
        rm -rf "$dir"; mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes"
        for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"; done
        touch "$dir"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
        [ -n "$pkg" ] && packages="$packages:$pkg"
    fi
done

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -J "$out/generated-sources/r" \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$packages" \
    -F "$out/resources.ap_"
