#!/bin/sh
# Unpacks the AARs' classes, links their and the app's res with aapt 1, compiles R.
set -e
cd target
rm -rf aar r; mkdir r
for a in dependency/*/*.aar; do
  d=aar/$(basename $a .aar)
  mkdir -p $d; (cd $d; jar xf ../../$a); rm $a
  case $a in
    dependency/test/*) c=test-classes ;;
    *) c=classes
      [ -d $d/res ] && S="$S -S $d/res"
      P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)" ;;
  esac
  mkdir -p $c; (cd $c; jar xf ../$d/classes.jar)
done
sed -i 's/<id /<item type="id" /g; s#</id>#</item>#g' aar/*/res/values*/*.xml
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -J r -F resources.ap_ --extra-packages ${P#:}
javac -d classes $(find r -name '*.java')
