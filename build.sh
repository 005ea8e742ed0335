#!/bin/bash
# Builds the app in two steps (Maven puts no AAR on a class path):
#  1. copies the libraries that deps/pom.xml lists, unpacks each AAR's classes.jar, res/ and
#     manifest into .deps/, and joins every class jar into .deps/libs.jar (once, or when deps/pom.xml changes);
#  2. makes R (and ButterKnife's R2) for every R package and the resource APK with Debian's aapt,
#     then runs Maven with the arguments given (e.g. `bash build.sh test`; none: only steps 1 and 2).
set -e
cd "$(dirname "$0")"
LIB=.deps
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res >/dev/null
fi
if [ ! -f $LIB/stamp ] || [ deps/pom.xml -nt $LIB/stamp ] || [ deps/jetifier/Jetify.java -nt $LIB/stamp ]; then
  rm -rf $LIB && mkdir -p $LIB/raw $LIB/aar $LIB/jars
  mvn -q -f deps/pom.xml dependency:copy-dependencies -DoutputDirectory="$PWD/$LIB/raw"
  # superrecyclerview 1.1.4 is built against android.support: Jetifier rewrites its classes and res to androidx names
  mvn -q -f deps/jetifier/pom.xml dependency:build-classpath -Dmdep.outputFile="$PWD/$LIB/jetifier.cp"
  java -cp "$(cat $LIB/jetifier.cp)" deps/jetifier/Jetify.java $LIB/raw/superrecyclerview-1.1.4.aar $LIB/jetified.aar
  mv $LIB/jetified.aar $LIB/raw/superrecyclerview-1.1.4.aar
  for f in $LIB/raw/*; do
    n=$(basename "$f"); n=${n%.*}
    case "$f" in
      *.aar) mkdir -p $LIB/aar/$n && unzip -q -o "$f" -d $LIB/aar/$n
             [ -f $LIB/aar/$n/classes.jar ] && cp $LIB/aar/$n/classes.jar $LIB/jars/$n.jar
             for j in $LIB/aar/$n/libs/*.jar; do [ -f "$j" ] && cp "$j" $LIB/jars/$n-$(basename "$j"); done ;;
      *.jar) cp "$f" $LIB/jars/ ;;
    esac
  done
  python3 - "$LIB" <<'PY'
import sys, zipfile, glob, os
lib = sys.argv[1]; seen = set()
with zipfile.ZipFile(os.path.join(lib, "libs.jar"), "w", zipfile.ZIP_DEFLATED) as out:
    for jar in sorted(glob.glob(os.path.join(lib, "jars", "*.jar"))):
        with zipfile.ZipFile(jar) as z:
            for e in z.infolist():
                n = e.filename
                if n in seen or n.endswith("/") or (n.startswith("META-INF/") and n.split(".")[-1] in ("SF", "RSA", "DSA", "MF")):
                    continue
                seen.add(n); out.writestr(e, z.read(n))
PY
  touch $LIB/stamp
fi
# R classes and the resource APK
GEN=$LIB/gen.$$; rm -rf $GEN && mkdir -p $GEN
RES=(-S src/main/res); PKGS=com.dravivan.app:com.rentevan.imlib:com.example.baselib:com.example.loginlib
PKGS=$PKGS:com.ralnelio.baselib:com.ralnelio.imlib:com.ralnelio.lessonlib:com.ralnelio.loginlib:com.ralnelio.medialib:com.ralnelio.xfly
for d in $LIB/aar/*/; do
  [ -d "$d/res" ] && RES+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && PKGS=$PKGS:$p
done
aapt package -f -m -J $GEN -M src/main/AndroidManifest.xml "${RES[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk --auto-add-overlay \
  --extra-packages "$PKGS" -F $LIB/resources.ap_.$$
for p in baselib imlib lessonlib loginlib; do
  d=$GEN/com/ralnelio/$p; sed 's/public final class R {/public final class R2 {/' $d/R.java > $d/R2.java
done
rm -rf $LIB/gen && mv $GEN $LIB/gen && mv $LIB/resources.ap_.$$ $LIB/resources.ap_
[ $# -eq 0 ] || mvn -B --no-transfer-progress "$@"
