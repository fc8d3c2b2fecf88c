#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: every resource that res/ defines, pinned to R.java's id.

Run from the checkout's root after adding or removing a resource: python3 tools/public_xml.py
A resource that R.java lacks is reported; give it a field in R.java (a free id of its type) first.
"""
import os, re, sys, xml.etree.ElementTree as ET

RES = "src/main/res"
R_JAVA = "src/main/java/com/landerio/R.java"
VALUE_TAGS = {"string": "string", "color": "color", "dimen": "dimen", "style": "style",
              "string-array": "array", "array": "array", "integer-array": "array",
              "bool": "bool", "integer": "integer", "attr": "attr", "drawable": "drawable"}

ids = {}
section = None
for line in open(R_JAVA, encoding="utf-8"):
    m = re.match(r"\s*public static final class (\w+) \{", line)
    if m:
        section = m.group(1)
        continue
    m = re.match(r"\s*public static final int (\w+)=(0x[0-9a-fA-F]+);", line)
    if m and section != "styleable":
        ids[(section, m.group(1))] = m.group(2)

defined = set()
for folder in sorted(os.listdir(RES)):
    kind = folder.split("-")[0]
    path = os.path.join(RES, folder)
    for f in sorted(os.listdir(path)):
        if kind == "values":
            if f == "public.xml":
                continue
            for el in ET.parse(os.path.join(path, f)).getroot():
                if el.tag == "item" and el.get("type"):
                    defined.add((el.get("type"), el.get("name")))
                elif el.tag == "declare-styleable":
                    for attr in el:
                        if attr.get("format") is not None or len(attr):
                            defined.add(("attr", attr.get("name")))
                elif el.tag in VALUE_TAGS:
                    defined.add((VALUE_TAGS[el.tag], el.get("name")))
        else:
            defined.add((kind, f.split(".")[0]))

key = lambda d: (d[0], d[1].replace(".", "_"))
missing = sorted(d for d in defined if key(d) not in ids)
for t, n in missing:
    print("not in R.java: %s %s" % (t, n), file=sys.stderr)
with open(os.path.join(RES, "values", "public.xml"), "w", encoding="utf-8") as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for d in sorted(d for d in defined if key(d) in ids):
        out.write('    <public type="%s" name="%s" id="%s"/>\n' % (d[0], d[1], ids[key(d)]))
    out.write("</resources>\n")
sys.exit(1 if missing else 0)
