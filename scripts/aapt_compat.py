#!/usr/bin/env python3
"""Rewrites an AAR's res/ folder into the forms that Debian's aapt reads (build step of scripts/resources.sh):
<id name=".."/> becomes an id item, <macro> entries are inlined where referenced and dropped,
format="" on android: attributes in styleables goes, @id/ in layouts becomes @+id/,
fraction dimens become items, android:lStar goes (scripts/resources.sh points R's index for it at the app's own lStar), and folders for API 31+ (which name framework resources API 29 lacks) go."""
import os, re, shutil, sys

res = sys.argv[1]
for d in os.listdir(res):
    m = re.search(r'-v(\d+)', d)
    if m and int(m.group(1)) >= 31:
        shutil.rmtree(os.path.join(res, d))
macros = {}
files = []
for root, _, names in os.walk(res):
    for n in names:
        if n.endswith('.xml'):
            p = os.path.join(root, n)
            files.append(p)
            if '/values' in root:
                for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(p, encoding='utf-8').read()):
                    macros[name] = value.strip()
def resolve(v):
    while v.startswith('@macro/'):
        v = macros[v[len('@macro/'):]]
    return v
for p in files:
    text = open(p, encoding='utf-8').read()
    new = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', text)
    new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', new)
    new = re.sub(r'@macro/[A-Za-z0-9_.]+', lambda m: resolve(m.group(0)), new)
    new = re.sub(r'<attr format="[^"]*" name="android:', '<attr name="android:', new)
    new = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', new)
    new = re.sub(r'\s*android:lStar="[^"]*"', '', new)
    new = re.sub(r'\s*<attr name="android:lStar"/>', '', new)
    if '/layout' in p:
        new = new.replace('"@id/', '"@+id/')
    if new != text:
        open(p, 'w', encoding='utf-8').write(new)
