#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml from the old R's classes (src/main/java/com/talnetra/www/R$*.java),
so that the numbers they hold, and that the code writes as literals, keep naming the same resources.
Every R$id name is declared (ids.xml) and pinned; a name of another type is pinned once a resource of
that name exists in the last build's resource APK (target/resources.ap_): run it after adding one.
Usage: python3 build/pins.py   (after mvn generate-sources)"""
import os, re, subprocess, sys

base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
src = os.path.join(base, "src/main/java/com/talnetra/www")
values = os.path.join(base, "src/main/res/values")
apk = os.path.join(base, "target/resources.ap_")

old = {}
for f in sorted(os.listdir(src)):
    m = re.match(r"R\$(\w+)\.java$", f)
    if m:
        text = open(os.path.join(src, f), encoding="utf-8").read()
        old[m.group(1)] = {n: int(v, 0) for n, v in re.findall(r"int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;", text)}

defined = {}  # (type, name with '.' as '_') -> real name
if os.path.exists(apk):
    dump = subprocess.run(["aapt", "dump", "resources", apk], capture_output=True, text=True).stdout
    for t, n in re.findall(r"spec resource 0x[0-9a-f]+ [\w.]+:(\w+)/([\w.]+)", dump):
        defined[(t, n.replace(".", "_"))] = n

pins, missing = [], []
for t in sorted(old):
    for n, v in sorted(old[t].items(), key=lambda e: e[1]):
        real = n if t == "id" else defined.get((t, n))
        if real is None:
            missing.append(f"{t}/{n}")
        else:
            pins.append(f'    <public type="{t}" name="{real}" id="0x{v:08x}" />')

with open(os.path.join(values, "public.xml"), "w", encoding="utf-8") as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Made by build/pins.py from the old R$ classes. -->\n<resources>\n')
    out.write("\n".join(pins) + "\n</resources>\n")
with open(os.path.join(values, "ids.xml"), "w", encoding="utf-8") as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Made by build/pins.py: every id of the old R$id. -->\n<resources>\n')
    out.write("".join(f'    <item type="id" name="{n}" />\n' for n in sorted(old["id"])))
    out.write("</resources>\n")
print(f"{len(pins)} pinned; not defined yet, so not pinned: {len(missing)}", file=sys.stderr)
if "-v" in sys.argv:
    print("\n".join(missing))
