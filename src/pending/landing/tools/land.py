#!/usr/bin/env python3
"""Find the largest set of pending files that compiles together with src/main (iterative peel)."""
import subprocess,re,os,sys
os.chdir('/work/main')
KC='/root/.m2/repository/org/jetbrains/kotlin'
KCP=':'.join([KC+'/kotlin-compiler/2.1.0/kotlin-compiler-2.1.0.jar',KC+'/kotlin-stdlib/2.1.0/kotlin-stdlib-2.1.0.jar','/root/.m2/repository/org/jetbrains/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar',KC+'/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar','/root/.m2/repository/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.7.3/kotlinx-coroutines-core-jvm-1.7.3.jar',KC+'/kotlin-script-runtime/2.1.0/kotlin-script-runtime-2.1.0.jar',KC+'/kotlin-daemon-embeddable/2.1.0/kotlin-daemon-embeddable-2.1.0.jar','/root/.m2/repository/org/jetbrains/annotations/23.0.0/annotations-23.0.0.jar'])
CP=open('/tmp/jcp.txt').read().strip().replace('target/classes','/tmp/s2/aar-classes')
stay=set(open('/tmp/s2/stay-out.txt').read().split()) if os.path.exists('/tmp/s2/stay-out.txt') else set()
def walk(d,ext): return [os.path.join(dp,f) for dp,_,fs in os.walk(d) for f in fs if f.endswith(ext)]
base_java=walk('src/main/java','.java')+walk('stubs','.java')+walk('target/generated-sources/r','.java')
base_kt=walk('src/main/java','.kt')
cand=set(f for f in walk('src/pending/java',('.java','.kt')) if f not in stay)
if len(sys.argv)>1: cand=set(open(sys.argv[1]).read().split())
O='/tmp/s2/land'
it=0
while True:
    it+=1
    kt=base_kt+sorted(f for f in cand if f.endswith('.kt')); jv=base_java+sorted(f for f in cand if f.endswith('.java'))
    subprocess.run(['rm','-rf',O]); os.makedirs(O+'/kt'); os.makedirs(O+'/j')
    open(O+'/args.txt','w').write('\n'.join(kt+jv))
    r=subprocess.run(['java','-Xmx8g','-cp',KCP,'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler','-no-stdlib','-nowarn','-jvm-target','17','-Xnullability-annotations=@android.annotation:warn','-cp',CP,'-d',O+'/kt','@'+O+'/args.txt'],capture_output=True,text=True)
    bad=set(re.findall(r'^(src/\S+?\.kt):\d+:\d+: error',r.stdout+r.stderr,re.M))
    if r.returncode!=0:
        badp=bad&cand
        print(it,'kotlin errors in',len(bad),'files; pending',len(badp),'; main',len(bad-cand),flush=True)
        if bad-cand: print('MAIN KT ERRORS',sorted(bad-cand)); print((r.stdout+r.stderr)[:3000])
        if not badp: print((r.stdout+r.stderr)[-3000:]); break
        cand-=badp; continue
    open(O+'/jargs.txt','w').write('\n'.join(jv))
    r=subprocess.run(['javac','-J-Xmx6g','-nowarn','-proc:none','-Xmaxerrs','100000','-d',O+'/j','-cp',O+'/kt:'+CP,'@'+O+'/jargs.txt'],capture_output=True,text=True)
    bad=set(re.findall(r'^(\S+?\.java):\d+: error',r.stderr,re.M))
    if r.returncode!=0:
        badp=bad&cand
        print(it,'java errors in',len(bad),'files; pending',len(badp),'; main',len(bad-cand),flush=True)
        if bad-cand: print('MAIN JAVA ERRORS',sorted(bad-cand)[:20])
        if not badp: print(r.stderr[-3000:]); break
        cand-=badp; continue
    print('OK',len(cand)); break
open('/tmp/s2/land-ok.txt','w').write('\n'.join(sorted(cand)))
