#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AAR libraries (classes into target/classes,
# test-scope ones into target/test-classes), then makes R and target/resources.ap_ with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP=com.melletra.videodownloader.hdvideodownloader

stamp=$( { cat $T/aar-main.txt $T/aar-test.txt; find src/main/res src/main/AndroidManifest.xml -type f -exec md5sum {} + | sort; } | md5sum)
if [ -f $T/resources.ap_ ] && [ "$(cat $T/aapt.stamp 2>/dev/null)" = "$stamp" ]; then exit 0; fi

rm -rf $T/aar $T/r-gen && mkdir -p $T/aar $T/r-gen $T/classes $T/test-classes $T/generated-sources/r
res_dirs=() packages=()

unpack() { # $1: list of AAR paths, $2: where their classes go
    { tr ':' '\n' < "$1"; echo; } | while read -r aar; do
        [ -n "$aar" ] || continue
        [ "$2" = $T/classes ] || ! grep -qF "$aar" $T/aar-main.txt || continue
        d=$T/aar/$(basename "$aar" .aar)
        unzip -qo "$aar" -d "$d"
        [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$2" -x 'META-INF/*'
        for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2" -x 'META-INF/*'; done
        echo "$d"
    done
}

fix_res() { # aapt v1 links against API 29: rewrite what it rejects in newer AARs
    local r=$1
    find "$r" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v([3-9][0-9])(-.*)?$' -exec rm -rf {} +
    find "$r" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
        -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
    find "$r" -name '*.xml' ! -path '*/values*' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
}

for d in $(unpack $T/aar-main.txt $T/classes) $(unpack $T/aar-test.txt $T/test-classes); do
    if [ -d "$d/res" ]; then fix_res "$d/res"; res_dirs+=(-S "$d/res"); fi
    if [ -s "$d/R.txt" ]; then
        packages+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" \
    ${extra:+--extra-packages "$extra"} -I $FRAMEWORK -J $T/r-gen -F $T/resources.ap_

# the app's R stays a source root (its ids are final for `case R.id.x:`); the libraries' R are compiled once here
app_r=${APP//.//}/R.java
mkdir -p $T/generated-sources/r/$(dirname "$app_r")
mv $T/r-gen/$app_r $T/generated-sources/r/$app_r
find $T/r-gen -name R.java > $T/r-gen/list.txt
[ -s $T/r-gen/list.txt ] && javac -nowarn -d $T/classes @$T/r-gen/list.txt
# RecyclerViewPager 1.0.8 is built on the old support library: compile its own sources against androidx
rvp=$(tr ':' '\n' < $T/aar-main.txt | grep recyclerviewpager)
src=$T/generated-sources/recyclerviewpager
rm -rf $src $T/classes/com/lsjwzh/widget/recyclerviewpager/{RecyclerViewPager,FragmentStatePagerAdapter,RecyclerViewPagerAdapter,ViewUtils}*.class
mkdir -p $src && unzip -qo "${rvp%.aar}-sources.jar" -d $src -x 'META-INF/*'
find $src -name '*.java' -exec sed -i -e 's/android\.support\.v7\.widget/androidx.recyclerview.widget/g' \
    -e 's/android\.support\.v4\.app/androidx.fragment.app/g' -e 's/android\.support\.annotation/androidx.annotation/g' {} +
echo "$stamp" > $T/aapt.stamp
