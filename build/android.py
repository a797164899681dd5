#!/usr/bin/env python3
"""Build step run by Maven before compiling (generate-sources).

Does what the Android Gradle plugin would do for this project, with Debian's aapt (v1):
  1. unpacks each AAR on the class path: its classes.jar and libs/*.jar into target/classes
     (test-only AARs into target/test-classes), its res into target/res/<aar>, rewritten where
     aapt v1 can't read the newer resource syntax;
  2. links src/main/res and the AARs' res against the framework into target/resources.apk (the apk
     Robolectric loads) and R.txt;
  3. writes R.java for the app's package and, with only their own symbols, for each AAR's package;
  4. writes com/android/tools/test_config.properties, which tells Robolectric where these are.

Usage: android.py COMPILE_CLASSPATH TEST_CLASSPATH ANDROID_ALL_JAR
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile
from xml.dom import minidom

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(BASE, 'target')
APP_PACKAGE = 'hu.selronia.tibowa'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
# Kinds of framework resource newer than Debian's framework-res (API 29) that the AARs use.
NEWER_FRAMEWORK_KINDS = ('attr', 'color')


def unpack(aar, classes_dir, res_root):
    name = os.path.basename(aar)[:-4]
    res_dir = os.path.join(res_root, name)
    with zipfile.ZipFile(aar) as z:
        names = z.namelist()
        for entry in names:
            if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                jar_path = os.path.join(TARGET, 'aar-jars', name + '-' + entry.replace('/', '_'))
                os.makedirs(os.path.dirname(jar_path), exist_ok=True)
                with open(jar_path, 'wb') as out:
                    out.write(z.read(entry))
                with zipfile.ZipFile(jar_path) as jar:
                    for member in jar.namelist():
                        if member.endswith('.class') or not member.endswith('/') and not member.startswith('META-INF/'):
                            jar.extract(member, classes_dir)
        package = None
        if 'AndroidManifest.xml' in names:
            m = re.search(r'package="([^"]+)"', z.read('AndroidManifest.xml').decode())
            package = m.group(1) if m else None
        symbols = z.read('R.txt').decode() if 'R.txt' in names else ''
        res_entries = [e for e in names if e.startswith('res/') and not e.endswith('/')]
        if res_entries:
            for entry in res_entries:
                z.extract(entry, res_dir)
    return package, symbols, (os.path.join(res_dir, 'res') if res_entries else None)


def rewrite_res(res):
    """Rewrites what aapt v1 rejects in a copy of a res folder, in place."""
    navigation = os.path.join(res, 'navigation')
    moved = []
    if os.path.isdir(navigation):
        os.makedirs(os.path.join(res, 'xml'), exist_ok=True)
        for f in os.listdir(navigation):
            shutil.move(os.path.join(navigation, f), os.path.join(res, 'xml', f))
            moved.append(f[:-4])
        os.rmdir(navigation)
    macros = {}
    values_files = []
    for folder in sorted(os.listdir(res)):
        for f in sorted(os.listdir(os.path.join(res, folder))):
            path = os.path.join(res, folder, f)
            if not f.endswith('.xml'):
                continue
            text = open(path, encoding='utf-8').read()
            original = text
            if folder.startswith('values'):
                for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                    macros[m.group(1)] = m.group(2).strip()
                text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
                text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                              r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
                text = re.sub(r'(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)',
                              lambda m: m.group(1) + re.sub(r'<attr\b[^>]*name="android:[^>]*>', drop_format,
                                                            m.group(2)) + m.group(3), text, flags=re.S)
                values_files.append(path)
            elif folder.startswith('layout'):
                text = re.sub(r'="@id/', '="@+id/', text)
            if moved:
                text = text.replace('"@navigation/', '"@xml/')
            if 'aapt:attr' in text:
                text = extract_inline(path, text)
            if text != original:
                open(path, 'w', encoding='utf-8').write(text)
    if macros:
        def resolve(value):
            while value.startswith('@macro/'):
                value = macros[value[len('@macro/'):]]
            return value
        for folder in os.listdir(res):
            for f in os.listdir(os.path.join(res, folder)):
                path = os.path.join(res, folder, f)
                if f.endswith('.xml'):
                    text = open(path, encoding='utf-8').read()
                    if '@macro/' in text:
                        text = re.sub(r'@macro/[A-Za-z0-9_.]+', lambda m: resolve(m.group(0)), text)
                        open(path, 'w', encoding='utf-8').write(text)
    return moved


def drop_format(match):
    return re.sub(r'\s+format="[^"]*"', '', match.group(0))


def extract_inline(path, text):
    """Moves each inline <aapt:attr> child to a file of its own and points the attribute at it."""
    doc = minidom.parseString(text.encode('utf-8'))
    folder, name = os.path.split(path)
    base = name[:-4]
    count = 0
    while True:
        attrs = doc.getElementsByTagName('aapt:attr')
        if not attrs:
            break
        node = attrs[0]
        child = [c for c in node.childNodes if c.nodeType == c.ELEMENT_NODE][0]
        child.setAttribute('xmlns:android', 'http://schemas.android.com/apk/res/android')
        out_name = f'{base}__aapt_{count}'
        count += 1
        sub_dir = folder
        if child.tagName in ('gradient', 'selector'):
            sub_dir = os.path.join(os.path.dirname(folder), 'drawable' if child.tagName == 'gradient' else 'color')
            os.makedirs(sub_dir, exist_ok=True)
        kind = os.path.basename(sub_dir).split('-')[0]
        sub_text = '<?xml version="1.0" encoding="utf-8"?>\n' + child.toxml()
        sub_path = os.path.join(sub_dir, out_name + '.xml')
        if 'aapt:attr' in sub_text:
            sub_text = sub_text.replace('<' + child.tagName, '<' + child.tagName + ' xmlns:aapt="http://schemas.android.com/aapt"', 1)
            sub_text = extract_inline(sub_path, sub_text)
        open(sub_path, 'w', encoding='utf-8').write(sub_text)
        node.parentNode.setAttribute(node.getAttribute('name'), f'@{kind}/{out_name}')
        node.parentNode.removeChild(node)
    return doc.toxml()


def newer_framework_apk(android_all):
    """A tiny extra 'android' package (aapt -x) with the framework resources newer than framework-res
    that the AARs use, under their ids in android.R of the android-all jar the app compiles against."""
    dump = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    known = set(re.findall(r'spec resource 0x[0-9a-f]+ android:([a-z]+/[A-Za-z0-9_.]+)', dump))
    entries = []
    for kind in NEWER_FRAMEWORK_KINDS:
        constants = subprocess.run(['javap', '-constants', '-cp', android_all, 'android.R$' + kind],
                                   capture_output=True, text=True, check=True).stdout
        entries += [(kind, name, int(value)) for name, value in re.findall(r'static final int (\w+) = (-?\d+);', constants)
                    if f'{kind}/{name}' not in known]
    res = os.path.join(TARGET, 'framework-extra', 'res', 'values')
    os.makedirs(res, exist_ok=True)
    manifest = os.path.join(TARGET, 'framework-extra', 'AndroidManifest.xml')
    open(manifest, 'w').write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>')
    apk = os.path.join(TARGET, 'framework-extra', 'framework-extra.apk')
    while True:
        lines = ['<resources>']
        for kind, name, value in entries:
            lines.append(f'  <attr name="{name}" format="float|integer|string|reference|color|dimension|boolean"/>'
                         if kind == 'attr' else f'  <{kind} name="{name}">#000000</{kind}>')
            lines.append(f'  <public type="{kind}" name="{name}" id="0x{value:08x}"/>')
        lines.append('</resources>')
        open(os.path.join(res, 'public.xml'), 'w').write('\n'.join(lines))
        result = subprocess.run(['aapt', 'package', '-f', '-x', '-M', manifest, '-S', os.path.dirname(res),
                                 '-I', FRAMEWORK, '-F', apk], capture_output=True, text=True)
        # Hidden framework resources are in framework-res without being listed public: leave them out.
        defined = set(re.findall(r'"(\w+)" has already been defined', result.stderr))
        if result.returncode == 0 or not defined:
            break
        entries = [e for e in entries if e[1] not in defined]
    if result.returncode != 0:
        sys.exit(result.stderr)
    return apk


def parse_symbols(text):
    entries = []
    for line in text.splitlines():
        parts = line.split(' ', 3)
        if len(parts) == 4:
            entries.append(tuple(parts))
    return entries


def write_r(package, entries, out_root):
    by_type = {}
    for java_type, kind, name, value in entries:
        by_type.setdefault(kind, []).append((java_type, name, value))
    lines = [f'package {package};', '', '/** Generated by build/android.py from aapt\'s R.txt. */',
             'public final class R {']
    for kind in sorted(by_type):
        lines.append(f'  public static final class {kind} {{')
        for java_type, name, value in by_type[kind]:
            lines.append(f'    public static final {java_type} {name} = {value};')
        lines.append('  }')
    lines.append('}')
    path = os.path.join(out_root, *package.split('.'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, 'w').write('\n'.join(lines) + '\n')


def main():
    compile_cp = [p for p in sys.argv[1].split(os.pathsep) if p.endswith('.aar')]
    test_cp = [p for p in sys.argv[2].split(os.pathsep) if p.endswith('.aar') and p not in compile_cp]
    classes = os.path.join(TARGET, 'classes')
    test_classes = os.path.join(TARGET, 'test-classes')
    res_root = os.path.join(TARGET, 'res')
    # Classes compiled by an earlier build would hide a file that no longer compiles: start clean.
    for folder in (classes, test_classes, res_root):
        shutil.rmtree(folder, ignore_errors=True)
    libraries = []
    for aar in compile_cp:
        package, symbols, res = unpack(aar, classes, res_root)
        libraries.append((package, symbols))
        if res:
            rewrite_res(res)
            libraries[-1] += (res,)
    for aar in test_cp:
        unpack(aar, test_classes, os.path.join(TARGET, 'test-res'))
    app_res = os.path.join(res_root, 'app')
    source_res = os.path.join(BASE, 'src', 'main', 'res')
    if os.path.isdir(source_res):
        shutil.copytree(source_res, app_res)
    else:
        os.makedirs(app_res)
    navigation = rewrite_res(app_res)
    manifest = os.path.join(BASE, 'src', 'main', 'AndroidManifest.xml')
    symbols_dir = os.path.join(TARGET, 'symbols')
    os.makedirs(symbols_dir, exist_ok=True)
    apk = os.path.join(TARGET, 'resources.apk')
    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', manifest,
               '-I', newer_framework_apk(sys.argv[3]), '-I', FRAMEWORK, '-J', symbols_dir,
               '--output-text-symbols', symbols_dir, '-F', apk, '-S', app_res]
    for library in libraries:
        if len(library) == 3:
            command += ['-S', library[2]]
    assets = os.path.join(BASE, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        command += ['-A', assets]
    result = subprocess.run(command, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + ''.join(l for l in result.stderr.splitlines(True) if 'ResourceType' not in l))
        sys.exit(result.returncode)
    entries = parse_symbols(open(os.path.join(symbols_dir, 'R.txt')).read())
    # res/navigation is kept as res/xml for aapt v1: R.navigation names the same ids.
    entries += [('int', 'navigation', name, value) for java_type, kind, name, value in entries
                if kind == 'xml' and name in navigation]
    values = {(kind, name): (java_type, value) for java_type, kind, name, value in entries}
    out_root = os.path.join(TARGET, 'generated-sources', 'r')
    shutil.rmtree(out_root, ignore_errors=True)
    write_r(APP_PACKAGE, entries, out_root)
    by_package = {}
    for library in libraries:
        if library[0] and library[0] != APP_PACKAGE:
            by_package.setdefault(library[0], set()).update((k, n) for _, k, n, _ in parse_symbols(library[1]))
    for package, symbols in by_package.items():
        write_r(package, [(values[s][0],) + s + (values[s][1],) for s in sorted(symbols) if s in values], out_root)
    config = os.path.join(test_classes, 'com', 'android', 'tools', 'test_config.properties')
    os.makedirs(os.path.dirname(config), exist_ok=True)
    open(config, 'w').write(f'android_merged_manifest={manifest}\nandroid_resource_apk={apk}\n'
                            f'android_custom_package={APP_PACKAGE}\n')


if __name__ == '__main__':
    main()
