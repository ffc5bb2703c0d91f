#!/usr/bin/env python3
"""Unpacks the resolved .aar libraries and runs Debian's aapt (run by Maven in generate-sources).

Each aar's classes.jar and libs/*.jar go into target/classes (main scope) or target/test-classes
(test scope only); the app's res/ and each aar's res/ go to aapt, which writes R.java for the app
and for every aar with resources, and the resource apk that Robolectric reads.
Usage: aapt.py <target dir> <framework-res.apk>
"""
import os, re, subprocess, sys, zipfile

target, framework = sys.argv[1], sys.argv[2]
base = os.path.dirname(target)
out = os.path.join(target, 'aars')


def listed(name):
    with open(os.path.join(target, name)) as fh:  # the list file has no final newline
        return [p for p in fh.read().strip().split(os.pathsep) if p]


def unpack(aar, classes):
    folder = os.path.join(out, os.path.basename(aar)[:-4])
    if not os.path.isdir(folder):
        with zipfile.ZipFile(aar) as z:
            z.extractall(folder)
        # aapt 10 rejects <id name="..."/> in values: rewrite it as an id item
        for root, _, files in os.walk(os.path.join(folder, 'res')):
            for f in files:
                if f.endswith('.xml') and os.path.basename(root).startswith('values'):
                    path = os.path.join(root, f)
                    with open(path, encoding='utf-8') as fh:
                        text = fh.read()
                    fixed = re.sub(r'<id name=', '<item type="id" name=', text)
                    if fixed != text:
                        with open(path, 'w', encoding='utf-8') as fh:
                            fh.write(fixed)
    jars = [os.path.join(folder, 'classes.jar')]
    libs = os.path.join(folder, 'libs')
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith('.jar')]
    for jar in jars:
        if os.path.isfile(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes, [n for n in z.namelist() if not n.startswith('META-INF/')])
    return folder


main = listed('aars-main.txt')
res_args, packages = [], []
for aar in main:
    folder = unpack(aar, os.path.join(target, 'classes'))
    if os.path.isdir(os.path.join(folder, 'res')):
        res_args += ['-S', os.path.join(folder, 'res')]
    rtxt = os.path.join(folder, 'R.txt')
    if os.path.isfile(rtxt) and os.path.getsize(rtxt) > 0:
        with open(os.path.join(folder, 'AndroidManifest.xml'), encoding='utf-8') as fh:
            packages.append(re.search(r'package="([^"]+)"', fh.read()).group(1))
for aar in listed('aars-test.txt'):
    if aar not in main:
        unpack(aar, os.path.join(target, 'test-classes'))

gen = os.path.join(target, 'generated-sources', 'r')
os.makedirs(gen, exist_ok=True)
subprocess.run(['aapt', 'package', '-f', '-m', '-M', os.path.join(base, 'src/main/AndroidManifest.xml'),
                '-S', os.path.join(base, 'src/main/res')] + res_args +
               ['-I', framework, '--auto-add-overlay', '--extra-packages', ':'.join(packages),
                '-J', gen, '-F', os.path.join(target, 'app.ap_'), '-0', 'ogg'], check=True)
