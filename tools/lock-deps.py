#!/usr/bin/env python3
# Resolves tools/seed.xml as Gradle would (highest requested version wins, POM dependencyManagement = Gradle
# constraints, real packaging as type) and writes the flat result into pom.xml between LOCK-BEGIN and LOCK-END,
# each entry with a * exclusion: Maven then never meets the Gradle-made POMs' exact ranges and untyped AARs.
import os, re, subprocess, sys
ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
M2, WORK = os.path.expanduser('~/.m2/repository'), os.path.join(ROOT, 'target', 'lock')
seed = open(f'{ROOT}/tools/seed.xml').read()
NODE = re.compile(r'([\w.\-]+):([\w.\-]+):(?:jar|aar|pom|bundle):(?:[\w.\-]+:)?([^:\s()]+):(compile|runtime|provided|test)'
                  r'(?:[^)\n]*?version managed from ([^;\s)]+))?')
def vkey(v): return [(1, int(x)) if x.isdigit() else (0, x) for x in re.split(r'[.\-]', v)]
def pom(g, a, v):
    f = f"{M2}/{g.replace('.', '/')}/{a}/{v}/{a}-{v}.pom"
    return open(f).read() if os.path.exists(f) else ''
def constraints(g, a, v):
    m = re.search(r'<dependencyManagement>(.*?)</dependencyManagement>', pom(g, a, v), re.S)
    return re.findall(r'<groupId>(.*?)</groupId>\s*<artifactId>(.*?)</artifactId>\s*<version>\[?([^\]<,]*)', m.group(1)) if m else []
forced = {(g, a): v for g, a, v in re.findall(
    r'<groupId>(.*?)</groupId><artifactId>(.*?)</artifactId><version>(.*?)</version>', seed.split('<!--MGMT-->')[0].split('<dependencyManagement>')[1])}
pins = dict(forced)
os.makedirs(WORK, exist_ok=True)
for _ in range(40):
    mg = ''.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>{t}</type></dependency>'
                 for (g, a), v in sorted(pins.items()) for t in ('jar', 'aar'))
    open(f'{WORK}/pom.xml', 'w').write(seed.replace('<!--MGMT-->', mg))
    r = subprocess.run(['mvn', '-q', '-B', 'org.apache.maven.plugins:maven-dependency-plugin:3.8.1:tree', '-Dverbose',
                        '-DoutputFile=tree.txt'], cwd=WORK, capture_output=True, text=True)
    out = re.sub(r'\x1b\[[0-9;]*m', '', r.stdout + r.stderr)
    if m := re.search(r'version conflict among \[(.*?)\] ->', out):  # exact ranges that disagree: pin the highest
        for item in m.group(1).split(', '):
            g, a, t, v = item.split(' -> ')[-1].split(':')
            v = v.strip('[]').split(',')[0]
            if (g, a) not in forced and vkey(v) > vkey(pins.get((g, a), '0')): pins[(g, a)] = v
        continue
    if r.returncode: sys.exit(out[-3000:])
    seen, scopes = {}, {}
    for g, a, v, s, frm in NODE.findall(open(f'{WORK}/tree.txt').read().split('\n', 1)[1]):
        seen.setdefault((g, a), set()).update(x for x in (v, frm) if x)
        scopes.setdefault((g, a), set()).add(s)
    for (g, a) in list(seen):
        for cg, ca, cv in constraints(g, a, max(seen[(g, a)], key=vkey)):
            for k in ((cg, ca), (cg, ca + '-android'), (cg, ca + '-jvm')):
                if k in seen: seen[k].add(cv)
    top = max((v for (g, a), vs in seen.items() if a.startswith('kotlinx-coroutines-') for v in vs), key=vkey, default='0')
    for (g, a) in seen:  # kotlinx-coroutines aligns through its BOM in Gradle
        if a.startswith('kotlinx-coroutines-'): seen[(g, a)].add(top)
    new = {k: max(vs | {pins.get(k, '0')}, key=vkey) for k, vs in seen.items()} | forced
    if new == pins: break
    pins = new
else: sys.exit('no fixed point')
lines = []
for (g, a), v in sorted(pins.items()):
    if (g, a + '-android') in pins or (g, a + '-jvm') in pins or a in ('kotlin-stdlib-common', 'kotlin-stdlib-jdk7', 'kotlin-stdlib-jdk8'):
        continue  # Kotlin multiplatform roots (metadata only) and the empty old stdlib parts
    aar = '<type>aar</type>' if '<packaging>aar</packaging>' in pom(g, a, v) else ''
    sc = scopes.get((g, a), {'compile'})
    scope = '' if sc & {'compile', 'runtime'} else f"<scope>{'provided' if 'provided' in sc else 'test'}</scope>"
    ver = '${kotlin.version}' if (g, a) == ('org.jetbrains.kotlin', 'kotlin-stdlib') else v
    lines.append(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{ver}</version>{aar}{scope}'
                 '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')
text = open(f'{ROOT}/pom.xml').read()
text = re.sub(r'<!--LOCK-BEGIN-->.*?<!--LOCK-END-->', lambda m: '<!--LOCK-BEGIN-->\n' + '\n'.join(lines) + '\n    <!--LOCK-END-->',
              text, flags=re.S)
open(f'{ROOT}/pom.xml', 'w').write(text)
print(f'{len(lines)} dependencies locked, {sum("<type>aar" in l for l in lines)} of them AARs')
