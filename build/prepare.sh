#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes onto the class path, res into aapt) and builds R.java
# and the resource apk with aapt. Run by Maven in generate-sources, from the project root.
set -euo pipefail
framework=$1
t=target
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/aar $t/generated-sources/r $t/classes $t/test-classes/com/android/tools
res_args=()
packages=com.lxj.xpopup
for scope in main test; do
  out=$t/classes; [ $scope = test ] && out=$t/test-classes
  for aar in $t/aars/$scope/*.aar; do
    name=$(basename "$aar" .aar)
    [ $scope = test ] && [ -e $t/aar/$name ] && continue
    dir=$t/aar/$name
    mkdir -p $dir && (cd $dir && jar xf "$OLDPWD/$aar")
    for j in $dir/classes.jar $dir/libs/*.jar; do
      [ -f "$j" ] && (cd $out && jar xf "$OLDPWD/$j")
    done
    rm -rf $out/META-INF/*.kotlin_module.tmp
    if [ $scope = main ] && [ -d $dir/res ] && [ -n "$(ls -A $dir/res)" ]; then
      # aapt v1 reads resources up to API 29 only.
      for d in $dir/res/*-v*; do
        v=$(echo "$d" | sed -n 's/.*-v\([0-9]*\)$/\1/p')
        [ -n "$v" ] && [ "$v" -gt 29 ] && rm -rf "$d"
      done
      find $dir/res -name '*.xml' -path '*values*' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
        -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
        -e 's#<attr name="android:lStar"\s*/>##g' {} +
      res_args+=(-S $dir/res)
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $dir/AndroidManifest.xml | head -1)
      packages=$packages:$pkg
    fi
  done
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I "$framework" --extra-packages $packages \
  -J $t/generated-sources/r -F $t/app.ap_
# androidx.core reads ColorStateListItem_android_lStar on SDK 31 and later.
find $t/generated-sources/r -name R.java -exec sed -i -E \
  's#^(\s*public static (final )?int )(\w+)_lStar(\s*=\s*[^;]*;)#&\n\1\3_android_lStar\4#' {} +
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$t/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.solvario.chazhuang
PROPS
