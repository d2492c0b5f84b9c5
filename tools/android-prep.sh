#!/bin/bash
# Run by Maven in generate-sources. Needs: target/aar/{main,test}/*.aar and target/aar/android-all-14.jar
# (copied there by maven-dependency-plugin), unzip, perl, aapt2 (Debian package aapt), javac.
# Also copies the part of src/main/java that the build compiles into target/src-main: every file but those
# named in tools/left-out.txt (paths under src/main/java; the list only shrinks as files come in), and with
# them the stand-ins for SDKs that no registry here serves (stubs/src/main/java, see README).
set -euo pipefail
T=target A=target/aar PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
rm -rf $A/x $T/res-flat $T/r && mkdir -p $A/x $T/res-flat $T/r $T/classes $T/test-classes/com/android/tools
# 0. the compiled part of src/main/java
rm -rf $T/src-main && mkdir -p $T/src-main
(cd src/main/java && find . -type f -printf '%P\n' | grep -vxFf <(grep -v '^#' ../../../tools/left-out.txt) \
  | xargs -r -d '\n' cp --parents -t ../../../$T/src-main)
cp -r stubs/src/main/java/. $T/src-main/
# 1. every AAR's classes.jar (and libs/*.jar) into target/classes, or target/test-classes for test scope
for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  for aar in $A/$scope/*.aar; do
    d=$A/x/$(basename $aar .aar); unzip -q -o $aar -d $d
    for j in $d/classes.jar $d/libs/*.jar; do if [ -f $j ]; then unzip -q -o $j -d $out; fi; done
  done
done
# 2. Debian's aapt2 (Android 10) knows no <macro>: inline them (material 1.12.0 has 375)
{ grep -rl --include='*.xml' -e '<macro ' -e '@macro/' $A/x/*/res || true; } | xargs -r perl -0777 -i -pe 'BEGIN { for (@ARGV) {
  open my $f, "<", $_; local $/; my $t = <$f>; $m{$1} = $2 while $t =~ /<macro name="([^"]+)">([^<]*)<\/macro>/g } }
  s/\s*<macro name="[^"]+">[^<]*<\/macro>//g; s/\@macro\/([\w.]+)/$m{$1}/g'
# 3. compile each library's res/ and the app's, link them (app last = highest priority) against API 34's resources
R=""
for d in $A/x/*/res; do
  [ -n "$(ls -A $d)" ] || continue
  case $d in */x/media-1.*) continue;; esac  # androidx.media's resources (notification styles) crash Debian's aapt2 link
  z=$T/res-flat/$(basename $(dirname $d)).zip; aapt2 compile --dir $d -o $z; R="$R -R $z"
done
aapt2 compile --dir src/main/res -o $T/res-flat/app.zip
aapt2 link -o $T/resources.ap_ --manifest src/main/AndroidManifest.xml -I $A/android-all-14.jar $R -R $T/res-flat/app.zip \
  --auto-add-overlay --stable-ids tools/stable-ids.txt --java $T/r --output-text-symbols $T/R.txt 2> >(grep -v "Unknown chunk type '200'" >&2)
# 4. each library's R class: its own R.txt symbols with the app's final ids, then javac every R
perl -e 'open my $f, "<", shift; while (<$f>) { /^(\S+) (\S+) (\S+) (.*)$/ and $v{"$2 $3"} = "$1 $4" }
  for my $d (@ARGV) { next unless -s "$d/R.txt"; open my $m, "<", "$d/AndroidManifest.xml"; local $/; my ($p) = <$m> =~ /package="([^"]+)"/;
    open my $r, "<", "$d/R.txt"; for (split /\n/, <$r>) { my (undef, $c, $n) = split / /; my ($t, $x) = split / /, $v{"$c $n"} // next, 2; $s{$p}{$c}{$n} = "$t $n = $x" } }
  for my $p (keys %s) { (my $dir = "target/r/$p") =~ s/\./\//g; system("mkdir", "-p", $dir); open my $o, ">", "$dir/R.java";
    print $o "package $p;\npublic final class R {\n";
    for my $c (sort keys %{$s{$p}}) { print $o " public static final class $c {\n"; print $o "  public static final $_;\n" for sort values %{$s{$p}{$c}}; print $o " }\n" }
    print $o "}\n" }' $T/R.txt $A/x/*
# BuildConfig, as Android's build makes it, from the manifest's version
V=$(grep -o 'versionCode="[0-9]*"' src/main/AndroidManifest.xml | tr -dc 0-9)
printf 'package %s;\npublic final class BuildConfig {\n  public static final int VERSION_CODE = %s;\n}\n' $PKG $V > $T/r/${PKG//.//}/BuildConfig.java
javac -nowarn -encoding UTF-8 -d $T/classes $(find $T/r -name R.java -o -name BuildConfig.java)
# 5. tell Robolectric where the manifest, the resources and the R package are
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$PKG
EOF
