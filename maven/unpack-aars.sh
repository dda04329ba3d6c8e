#!/usr/bin/env bash
# Unpacks AARs for a Maven build: classes.jar and libs/*.jar into a classes folder,
# res/ and the manifest of each AAR into a folder of its own for aapt2.
# usage: unpack-aars.sh AAR_DIR CLASSES_DIR RES_DIR
set -euo pipefail
aars=$1 classes=$2 res=$3
mkdir -p "$classes" "$res"
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  tmp=$(mktemp -d)
  unzip -q -o "$aar" -d "$tmp"
  for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
  done
  mkdir -p "$res/$name"
  cp "$tmp/AndroidManifest.xml" "$res/$name/"
  [ -d "$tmp/res" ] && cp -r "$tmp/res" "$res/$name/"
  rm -rf "$tmp"
done
