#!/usr/bin/env bash
# AAR classes and resources for a Maven-only Android build (called by the POM in generate-sources).
#  1. unzips each AAR that maven-dependency-plugin copied to target/aars/{main,test} once, compiles its res/ with aapt2;
#  2. unpacks its classes.jar and libs/*.jar into target/classes (main) or target/test-classes (test);
#  3. links src/main/res with the AARs' res (and their assets) against Debian's framework-res.apk (API 29) into target/resources.ap_,
#     writes R.java for the app (final ids) and for each AAR package (its own symbols, non-final ids).
# Usage: tools/android-aar.sh <basedir> <build-dir>
set -euo pipefail
base=$1
out=$2
framework=/usr/share/android-framework-res/framework-res.apk
aapt2=${AAPT2:-aapt2}
[ -f "$framework" ] || { echo "android-aar.sh: $framework missing (apt-get install android-framework-res)" >&2; exit 1; }
command -v "$aapt2" >/dev/null || { echo "android-aar.sh: aapt2 missing (apt-get install aapt)" >&2; exit 1; }

unpack_jar() { # jar dest
  local tmp; tmp=$(mktemp -d)
  unzip -qo "$1" -d "$tmp"
  rm -rf "$tmp/META-INF/MANIFEST.MF" "$tmp"/META-INF/*.SF "$tmp"/META-INF/*.RSA "$tmp"/META-INF/*.DSA "$tmp/META-INF/versions"
  mkdir -p "$2"; cp -r "$tmp"/. "$2"/; rm -rf "$tmp"
}

flats=()
assets=()
pkgs=()
for scope in main test; do
  [ -d "$out/aars/$scope" ] || continue
  classes="$out/classes"; [ "$scope" = test ] && classes="$out/test-classes"
  for aar in "$out/aars/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir="${aar%.aar}"
    if [ ! -f "$dir/.unpacked" ] || [ ! -f "$classes/.aar-$(basename "$dir")" ]; then
      rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
      [ -f "$dir/classes.jar" ] && unpack_jar "$dir/classes.jar" "$classes"
      for j in "$dir"/libs/*.jar; do [ -e "$j" ] && unpack_jar "$j" "$classes"; done
      if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then "$aapt2" compile --dir "$dir/res" -o "$dir/res.flata"; fi
      mkdir -p "$classes"; touch "$dir/.unpacked" "$classes/.aar-$(basename "$dir")"
    fi
    [ "$scope" = main ] || continue
    [ -f "$dir/res.flata" ] && flats+=(-R "$dir/res.flata")
    [ -d "$dir/assets" ] && [ -n "$(ls -A "$dir/assets")" ] && assets+=(-A "$dir/assets")
    if [ -f "$dir/R.txt" ] && [ -s "$dir/R.txt" ]; then
      p=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | sed 's/package="//;s/"//')
      [ -n "$p" ] && pkgs+=("$p:$dir/R.txt")
    fi
  done
done

res="$base/src/main/res"
manifest="$base/src/main/AndroidManifest.xml"
apk="$out/resources.ap_"
# skip when resources.ap_ is newer than every input
if [ -f "$apk" ] && [ -z "$(find "$res" "$manifest" "$out/aars" "$0" -newer "$apk" -print -quit 2>/dev/null)" ]; then
  exit 0
fi
work="$out/aapt-out"; rm -rf "$work"; mkdir -p "$work/r"
"$aapt2" compile --dir "$res" -o "$work/app.flata"
"$aapt2" link -I "$framework" --manifest "$manifest" --auto-add-overlay \
  "${flats[@]}" -R "$work/app.flata" "${assets[@]}" \
  --java "$work/r" --output-text-symbols "$work/R.txt" -o "$work/resources.ap_"

# R for each library package: its own symbols, values from the linked R.txt, non-final
gen="$out/generated-sources/r"
for entry in "${pkgs[@]}"; do
  p=${entry%%:*}; rtxt=${entry#*:}
  [ "$p" = com.selvevan.grizzly ] && continue
  f="$work/r/${p//.//}/R.java"; mkdir -p "$(dirname "$f")"
  awk -v pkg="$p" -v zero_note="$work/zeroed.txt" '
    FNR == NR { key = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[key] = v; next }
    { type = $2; name = $3; key = type " " name
      if (!(type in seen)) { order[++n] = type; seen[type] = 1 }
      if (key in val) v = val[key]; else { v = ($1 == "int[]") ? "{ }" : "0"; print pkg " " key >> zero_note }
      if ($1 == "int[]") line = "    public static int[] " name " = " v ";"
      else line = "    public static int " name " = " v ";"
      body[type] = body[type] line "\n" }
    END { print "package " pkg ";\n\npublic final class R {"
          for (i = 1; i <= n; i++) { t = order[i]; printf "  public static final class %s {\n%s  }\n", t, body[t] }
          print "}" }' "$work/R.txt" "$rtxt" > "$f"
done
# write only changed R.java files, so javac sees no change when nothing changed
mkdir -p "$gen"
(cd "$work/r" && find . -name R.java) | while read -r f; do
  if ! cmp -s "$work/r/$f" "$gen/$f"; then mkdir -p "$(dirname "$gen/$f")"; cp "$work/r/$f" "$gen/$f"; fi
done
cp "$work/R.txt" "$out/R.txt"
cp "$work/resources.ap_" "$apk"
n=$(find "$gen" -name R.java | wc -l)
echo "android-aar.sh: aapt2 linked src/main/res + ${#flats[@]} / 2 AAR res -> $apk; $n R.java files"
[ -f "$work/zeroed.txt" ] && echo "android-aar.sh: $(wc -l < "$work/zeroed.txt") library symbols not in the linked table set to 0 (see $work/zeroed.txt)"
exit 0
