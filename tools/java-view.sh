#!/usr/bin/env bash
# Mirrors the .java files of src/main/java as symlinks under <build-dir>/java-view, so that kotlinc reads the
# Java sources for their declarations without compiling every .kt file that sits beside them (the POM lists the
# Kotlin files that are in the build).
# Usage: tools/java-view.sh <basedir> <build-dir>
set -euo pipefail
src="$1/src/main/java"; view="$2/java-view"
rm -rf "$view"; mkdir -p "$view"
(cd "$src" && find . -name '*.java') | while read -r f; do
  mkdir -p "$view/$(dirname "$f")"; ln -s "$src/$f" "$view/$f"
done
