#!/bin/bash
# Build step run by the pom (phase initialize): unpacks the AARs that Maven copied to target/aars,
# unpacks their classes into target/classes (so that they are on the compile
# and test class paths), and compiles src/main/res over the AARs' res/
# with Debian's aapt: R.java for every package the code imports R from and for each AAR's own
# package, and target/resources.ap_, the resource package Robolectric loads.
set -e
cd "$(dirname "$0")/.."
A=target/aars
res=(-S src/main/res)
pkgs=(com.brinotro.news com.brinotro.market com.brinotro.newsflash com.brinotro.media com.brinotro.settings com.brinotro.walian.base com.brinotro.xcwl)
rm -rf target/generated-sources/r
mkdir -p target/classes target/generated-sources/r
for f in $A/*.aar; do
    d=${f%.aar}
    rm -rf "$d" && mkdir -p "$d" && unzip -q "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d target/classes; done
    [ -d "$d/res" ] && res+=(-S "$d/res")
    pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1))
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" "${assets[@]}" \
    --extra-packages "$extra" -J target/generated-sources/r -F target/resources.ap_
