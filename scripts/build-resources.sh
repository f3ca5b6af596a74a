#!/usr/bin/env bash
# Run by Maven at generate-sources: builds the bundled database from its SQL, unpacks the AARs that
# maven-dependency-plugin copied (their classes into the class path, their resources for aapt) and
# makes R and target/resources.ap_ with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p "$t/assets" "$t/classes" "$t/test-classes" "$t/generated-sources/r" "$t/aar-unpacked"
rm -f "$t/assets/mcq_notes.sqlite"
sqlite3 "$t/assets/mcq_notes.sqlite" < src/main/sql/mcq_notes.sql

# Unpacks AAR $1 into aar-unpacked/$2NAME and its classes into folder $3; prints where it went.
unpack() {
    local dir="$t/aar-unpacked/$2$(basename "$1" .aar)"
    rm -rf "$dir"
    unzip -q -o "$1" -d "$dir"
    [ ! -f "$dir/classes.jar" ] || unzip -q -o "$dir/classes.jar" -d "$3"
    echo "$dir"
}

res=()
packages=()
for aar in "$t"/aar/*.aar; do
    dir="$(unpack "$aar" "" "$t/classes")"
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
for aar in "$t"/aar-test/*.aar; do
    unpack "$aar" test- "$t/test-classes" > /dev/null
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A "$t/assets" -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"
