#!/bin/bash
# Continuous full analysis of /work/main (all main + pending + stubs + R). Results in /tmp/s2/latest.
cd /work/main
KC=/root/.m2/repository/org/jetbrains/kotlin
KCP=$KC/kotlin-compiler/2.1.0/kotlin-compiler-2.1.0.jar:$KC/kotlin-stdlib/2.1.0/kotlin-stdlib-2.1.0.jar:/root/.m2/repository/org/jetbrains/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar:$KC/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar:/root/.m2/repository/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.7.3/kotlinx-coroutines-core-jvm-1.7.3.jar:$KC/kotlin-script-runtime/2.1.0/kotlin-script-runtime-2.1.0.jar:$KC/kotlin-daemon-embeddable/2.1.0/kotlin-daemon-embeddable-2.1.0.jar:/root/.m2/repository/org/jetbrains/annotations/23.0.0/annotations-23.0.0.jar
CP=$(sed 's|target/classes|/tmp/s2/aar-classes|' /tmp/jcp.txt)
[ -f /tmp/s2/res.stamp ] || touch -d 2000-01-01 /tmp/s2/res.stamp
n=0
while [ ! -f /tmp/s2/stop ]; do
  n=$((n+1)); R=/tmp/s2/run; rm -rf $R; mkdir -p $R/kt $R/j
  start=$(date +%T)
  if [ -n "$(find src/main/res src/main/AndroidManifest.xml -newer /tmp/s2/res.stamp 2>/dev/null | head -1)" ]; then
    touch /tmp/s2/res.stamp.new
    if mvn -B -o -q generate-sources > $R/gen.log 2>&1; then
      rm -rf /tmp/s2/aar-classes.new; cp -r target/classes /tmp/s2/aar-classes.new; rm -rf /tmp/s2/aar-classes; mv /tmp/s2/aar-classes.new /tmp/s2/aar-classes
      echo ok > $R/res-status
    else echo "RESOURCE LINK FAILED (see gen.log)" > $R/res-status; fi
    mv /tmp/s2/res.stamp.new /tmp/s2/res.stamp
  else echo unchanged > $R/res-status; [ -f /tmp/s2/latest/gen.log ] && cp /tmp/s2/latest/gen.log $R/; fi
  touch /tmp/s2/stay-out.txt
  find src/main/java src/pending/java stubs target/generated-sources/r -name '*.java' | grep -vxF -f /tmp/s2/stay-out.txt > $R/java.txt
  find src/main/java src/pending/java -name '*.kt' | grep -vxF -f /tmp/s2/stay-out.txt > $R/kt.txt
  java -Xmx5g -cp $KCP org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -nowarn -jvm-target 17 -Xnullability-annotations=@android.annotation:warn -cp "$CP" -d $R/kt $(cat $R/kt.txt) $(cat $R/java.txt) > $R/kt.log 2>&1 &
  javac -J-Xmx4g -nowarn -proc:none -Xmaxerrs 100000 -d $R/j -cp "$CP" @$R/java.txt > $R/j.log 2>&1
  wait
  if ! grep -q "error:" $R/kt.log && [ -n "$(ls $R/kt)" ]; then
    echo "kotlin ok: java analysed against the Kotlin classes" > $R/kt-status
    rm -rf $R/j; mkdir -p $R/j
    javac -J-Xmx4g -nowarn -proc:none -Xmaxerrs 100000 -d $R/j -cp "$R/kt:$CP" @$R/java.txt > $R/j.log 2>&1
  else echo "kotlin failing: java errors naming pending Kotlin classes hidden" > $R/kt-status; fi
  rm -rf $R/kt $R/j
  echo "run $n started $start finished $(date +%T)" > $R/stamp
  rm -rf /tmp/s2/prev; mv /tmp/s2/latest /tmp/s2/prev 2>/dev/null; mv $R /tmp/s2/latest
done
