#!/usr/bin/env python3
"""Point every other name of a model at its one canonical class.

Java: the import becomes the canonical one; when the simple name differs, the file's uses of the old
simple name are renamed too. Kotlin: `import old.Name` becomes `import canonical.Name`, or
`import canonical.Canonical as Name` when the simple names differ. Inline fully-qualified uses are
rewritten in both. Idempotent. Usage: model-aliases.py [--dry-run] [root ...] (default: the tree).
"""
import os
import re
import sys

ALIASES = {
    # model.Product
    "app.model.Product": "model.Product",
    "models.Product": "model.Product",
    "data.Product": "model.Product",
    "z8.Product": "model.Product",
    "entities.Product": "model.Product",
    "app.model.Item": "model.Product",
    # app.model.AppSettings
    "model.AppSettings": "app.model.AppSettings",
    "models.AppSettings": "app.model.AppSettings",
    "app.data.AppSettings": "app.model.AppSettings",
    "data.AppSettings": "app.model.AppSettings",
    "z8.AppSettings": "app.model.AppSettings",
    "entities.AppSettings": "app.model.AppSettings",
    "app.settings.AppSettings": "app.model.AppSettings",
    "app.config.AppSettings": "app.model.AppSettings",
    "s8.FeatureFlags": "app.model.AppSettings",
    "app.model.Integration": "app.model.AppSettings",
    # app.model.NodeOwner (sort/filter option)
    "model.NodeOwner": "app.model.NodeOwner",
    "data.NodeOwner": "app.model.NodeOwner",
    "entities.NodeOwner": "app.model.NodeOwner",
    "app.model.SortOption": "app.model.NodeOwner",
    "z8.Category": "app.model.NodeOwner",
    "model.CartItem": "app.model.NodeOwner",
    # app.model.Category (collection)
    "model.Category": "app.model.Category",
    "z8.ShopCollection": "app.model.Category",
    # app.model.BlogArticle
    "model.BlogArticle": "app.model.BlogArticle",
    "app.models.Article": "app.model.BlogArticle",
    # model.Page
    "app.model.Page": "model.Page",
    # app.model.Customer
    "entities.Customer": "app.model.Customer",
    # app.model.ProductVariant2
    "model.ProductVariant2": "app.model.ProductVariant2",
    "app.data.ProductVariant2": "app.model.ProductVariant2",
    "models.ProductVariant": "app.model.ProductVariant2",
    # small product parts
    "app.model.LinkObject": "model.LinkObject",
    "app.data.LinkObject": "model.LinkObject",
    "app.model.VariantOption": "model.VariantOption",
    "app.model.ImageObject": "model.ImageObject",
    "app.model.NoteObject": "model.NoteObject",
    "app.model.ProductItem": "model.ProductItem",
    # showcases
    "app.model.ShowcaseDetail": "model.ShowcaseDetail",
    "models.ShowcaseDetail": "model.ShowcaseDetail",
    "models.ShowcaseItem": "model.ShowcaseItem",
    "app.model.ShowcaseItem": "model.QueryParams",
    # notifications
    "models.NotificationItem": "model.Notification2",
    "s8.PushConfig": "model.Notification2",
    # pickup stores / delivery options
    "entity.Item": "models.StoreItem",
    # search filters
    "filter.FilterItem": "app.filters.FilterItem",
    "filters.FilterItem": "app.filters.FilterItem",
    "app.model.FilterOption": "app.filters.FilterItem",
    # translation items
    "translation.JsonItem": "parsing.JsonItem",
    "app.translation.JsonItem": "parsing.JsonItem",
    "app.translation.TranslationElement": "parsing.JsonItem",
    # analytics event
    "com.belrito.base.model.EventModel": "com.belrito.base.model.AnalyticsEvent",
    # size charts
    "app.product.ProductOptionsListener": "sizechart.ProductOptionsListener",
    "listener.ProductOptionsListener": "sizechart.ProductOptionsListener",
}

assert not set(ALIASES) & set(ALIASES.values())


def simple(fqn):
    return fqn.rsplit(".", 1)[1]


def fqn_pattern(fqn):
    return re.compile(r"(?<![\w.])" + re.escape(fqn) + r"\b")


JAVA_IMPORT = re.compile(r"^(\s*)import\s+([\w.]+)\s*;\s*$")
KOTLIN_IMPORT = re.compile(r"^(\s*)import\s+([\w.]+)(?:\s+as\s+(\w+))?\s*$")
FQN_PATTERNS = [(fqn_pattern(old), new) for old, new in ALIASES.items()]


def rewrite_code(line):
    for pattern, new in FQN_PATTERNS:
        line = pattern.sub(new, line)
    return line


def rewrite_java(text, path):
    out, seen, renames = [], set(), {}
    imported = {}
    for line in text.splitlines(keepends=True):
        m = JAVA_IMPORT.match(line)
        if m:
            imported.setdefault(simple(m.group(2)), m.group(2))
    for line in text.splitlines(keepends=True):
        m = JAVA_IMPORT.match(line)
        if m:
            name = m.group(2)
            if name in ALIASES:
                new = ALIASES[name]
                if simple(name) != simple(new):
                    renames[simple(name)] = simple(new)
                    other = imported.get(simple(new))
                    if other and other != new and other not in ALIASES:
                        print(f"warning: {path}: {simple(new)} already names {other}", file=sys.stderr)
                name = new
                line = f"{m.group(1)}import {name};\n"
            if name in seen:
                continue
            seen.add(name)
            out.append(line)
            continue
        if line.lstrip().startswith("package "):
            out.append(line)
            continue
        line = rewrite_code(line)
        for old, new in renames.items():
            line = re.sub(r"(?<![\w.])" + re.escape(old) + r"\b", new, line)
        out.append(line)
    return "".join(out)


def rewrite_kotlin(text, path):
    out, seen = [], set()
    for line in text.splitlines(keepends=True):
        m = KOTLIN_IMPORT.match(line)
        if m:
            name, alias = m.group(2), m.group(3)
            if name in ALIASES:
                new = ALIASES[name]
                shown = alias or simple(name)
                line = f"{m.group(1)}import {new}" + ("" if shown == simple(new) else f" as {shown}") + "\n"
            key = line.strip()
            if key in seen:
                continue
            seen.add(key)
            out.append(line)
            continue
        if line.lstrip().startswith("package "):
            out.append(line)
            continue
        out.append(rewrite_code(line))
    return "".join(out)


def main(argv):
    dry = "--dry-run" in argv
    roots = [a for a in argv if a != "--dry-run"]
    if not roots:
        top = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
        roots = [os.path.join(top, d) for d in ("src", "pending", "stubs")]
    changed = 0
    for root in roots:
        for folder, _, files in os.walk(root):
            for file in files:
                if not file.endswith((".java", ".kt")):
                    continue
                path = os.path.join(folder, file)
                with open(path, encoding="utf-8") as f:
                    text = f.read()
                new = (rewrite_java if file.endswith(".java") else rewrite_kotlin)(text, path)
                if new != text:
                    changed += 1
                    print(path)
                    if not dry:
                        with open(path, "w", encoding="utf-8") as f:
                            f.write(new)
    print(f"{changed} file(s) {'would change' if dry else 'changed'}", file=sys.stderr)


if __name__ == "__main__":
    main(sys.argv[1:])
