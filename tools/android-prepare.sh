#!/usr/bin/env bash
# The Android build steps Maven has no plugin for. Run by exec-maven-plugin after
# maven-dependency-plugin copied the module's AARs into <target>/aars/<scope>/*.aar
# (copy-dependencies, includeTypes=aar, useSubDirectoryPerScope=true).
#
#   android-prepare.sh libs <module dir> <target dir>    (android-libs/pom.xml)
#     unzip the classes.jar and libs/*.jar of every compile/runtime AAR into
#     <target>/classes: the app depends on this module and so gets them on its
#     compile and test class path. (Not into the app's own target/classes: kotlinc
#     then cannot resolve nested classes of classes that lie in its output directory.)
#
#   android-prepare.sh app <module dir> <target dir>     (app.pom.xml)
#     - src/main/java less the files named in not-yet-built.txt (one path a line, relative to
#       src/main/java; # starts a comment) into <target>/built-src, the app's source root
#     - aapt (Debian packages aapt, android-framework-res): R.java for the app package
#       and for every library package into <target>/generated-sources/r, and the
#       resource apk <target>/resources.ap_
#     - classes of test-scope AARs (androidx.test:monitor, espresso-idling-resource,
#       brought by Robolectric) into <target>/test-aar-classes (surefire adds it)
#     - com/android/tools/test_config.properties for Robolectric into
#       <target>/generated-test-resources/robolectric
set -euo pipefail

mode=$1
basedir=$(realpath "$2")
target=$(realpath -m "$3")
aars=$target/aars
exploded=$aars/exploded
framework_res=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
aapt=${AAPT:-aapt}

command -v unzip >/dev/null 2>&1 || { echo "unzip not found: apt-get install -y unzip" >&2; exit 1; }

# explode <scope...>: unzip each AAR of those scopes into $exploded/<name>, print the dirs
explode() {
  local scope aar lib
  for scope in "$@"; do
    for aar in "$aars/$scope"/*.aar; do
      [ -e "$aar" ] || continue
      lib=$exploded/$(basename "$aar" .aar)
      rm -rf "$lib"
      mkdir -p "$lib"
      unzip -q -o "$aar" -d "$lib"
      echo "$lib"
    done
  done
}

# classes_into <dest> <exploded AAR dir...>
classes_into() {
  local dest=$1 lib jar
  shift
  mkdir -p "$dest"
  for lib in "$@"; do
    for jar in "$lib/classes.jar" "$lib"/libs/*.jar; do
      [ -f "$jar" ] || continue
      rc=0
      out=$(unzip -q -o "$jar" -d "$dest" -x 'META-INF/*' 2>&1) || rc=$?
      # exit code 11 ("excluded filename not matched"): the jar has no META-INF/
      if [ "$rc" -ne 0 ] && [ "$rc" -ne 11 ]; then
        echo "$out" >&2
        exit "$rc"
      fi
    done
  done
}

case $mode in
  libs)
    mapfile -t libs < <(explode compile runtime)
    rm -rf "$target/classes"   # this module has no sources of its own
    classes_into "$target/classes" "${libs[@]}"
    echo "android-prepare libs: classes of ${#libs[@]} AARs in $target/classes"
    ;;

  app)
    command -v "$aapt" >/dev/null 2>&1 || { echo "$aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
    [ -f "$framework_res" ] || { echo "$framework_res not found: apt-get install -y android-framework-res" >&2; exit 1; }
    manifest=$basedir/src/main/AndroidManifest.xml
    app_res=$basedir/src/main/res
    app_assets=$basedir/src/main/assets
    gen_dir=$target/generated-sources/r
    res_apk=$target/resources.ap_
    config_dir=$target/generated-test-resources/robolectric/com/android/tools

    # The sources to build: all of src/main/java but the not-yet-built list.
    built_src=$target/built-src
    rm -rf "$built_src"
    mkdir -p "$built_src"
    cp -r "$basedir/src/main/java/." "$built_src/"
    if [ -f "$basedir/not-yet-built.txt" ]; then
      sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$basedir/not-yet-built.txt" | grep -v '^$' |
        while read -r f; do rm -f "$built_src/$f"; done || true
    fi

    mapfile -t libs < <(explode compile runtime)
    mapfile -t test_libs < <(explode test)
    rm -rf "$target/test-aar-classes"
    classes_into "$target/test-aar-classes" "${test_libs[@]}"

    # The app's res dir comes first: with several -S, aapt lets the first match win.
    res_args=(-S "$app_res")
    packages=()
    for lib in "${libs[@]}"; do
      if [ -d "$lib/res" ] && [ -n "$(ls -A "$lib/res")" ]; then
        res_args+=(-S "$lib/res")
      fi
      pkg=$(grep -o 'package="[^"]*"' "$lib/AndroidManifest.xml" | head -n 1 | cut -d'"' -f2)
      [ -n "$pkg" ] && packages+=("$pkg")
    done
    extra_packages=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

    assets_args=()
    [ -d "$app_assets" ] && assets_args=(-A "$app_assets")

    rm -rf "$gen_dir" "$res_apk"
    mkdir -p "$gen_dir" "$config_dir"
    "$aapt" package -f -m \
      --auto-add-overlay \
      -M "$manifest" \
      -I "$framework_res" \
      "${res_args[@]}" \
      "${assets_args[@]}" \
      -J "$gen_dir" \
      --extra-packages "$extra_packages" \
      -F "$res_apk"

    cat > "$config_dir/test_config.properties" <<EOF
android_merged_manifest=$manifest
android_resource_apk=$res_apk
android_merged_assets=$app_assets
EOF
    echo "android-prepare app: R.java for the app and ${#packages[@]} library packages, $res_apk;" \
         "classes of ${#test_libs[@]} test AARs in $target/test-aar-classes"
    ;;

  *)
    echo "usage: $0 libs|app <module dir> <target dir>" >&2
    exit 2
    ;;
esac
