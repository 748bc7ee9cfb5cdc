#!/usr/bin/env python3
"""Links the app's resources with Debian's aapt 1 (Maven runs it at generate-sources).

- unpacks each AAR from target/aars: its classes go to target/classes, its res/ is linked beside the app's;
- pins every resource that R.java lists to R.java's id (a generated public.xml), so the committed R.java
  stays the app's R; aapt 1 wants attr as type 1 while R.java has anim at 0x7f01 and attr at 0x7f04, so the
  two are pinned exchanged and exchanged back in the built table, its compiled XML and the library R classes;
- writes target/app.ap_, the library R classes (target/generated-sources/r) and Robolectric's
  com/android/tools/test_config.properties.
"""
import os, re, shutil, struct, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, 'target')
MAIN = os.path.join(ROOT, 'src', 'main')
R_JAVA = os.path.join(MAIN, 'java', 'com', 'beldarex', 'PhotoMaker3D', 'R.java')
APP_PACKAGE = 'com.beldarex.PhotoMaker3D'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APK = os.path.join(TARGET, 'app.ap_')
SWAP = {0x01: 0x04, 0x04: 0x01}  # type ids exchanged between aapt's table and R.java


def newest(*paths):
    stamp = 0
    for path in paths:
        for folder, _, files in os.walk(path):
            for name in files:
                stamp = max(stamp, os.path.getmtime(os.path.join(folder, name)))
        if os.path.isfile(path):
            stamp = max(stamp, os.path.getmtime(path))
    return stamp


def unpack_aars():
    """Returns (res folder, package) of each library with resources."""
    libraries = []
    classes = os.path.join(TARGET, 'classes')
    for aar in sorted(os.listdir(os.path.join(TARGET, 'aars'))):
        folder = os.path.join(TARGET, 'aar', aar[:-4])
        shutil.rmtree(folder, ignore_errors=True)
        with zipfile.ZipFile(os.path.join(TARGET, 'aars', aar)) as z:
            z.extractall(folder)
        libs = os.path.join(folder, 'libs')
        jars = [os.path.join(libs, n) for n in os.listdir(libs)] if os.path.isdir(libs) else []
        for jar in [os.path.join(folder, 'classes.jar')] + jars:
            if os.path.isfile(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes, [n for n in z.namelist() if n.endswith('.class')
                                           and 'module-info' not in n and not n.startswith('META-INF')])
        res = os.path.join(folder, 'res')
        rtxt = os.path.join(folder, 'R.txt')
        if os.path.isdir(res) and os.path.isfile(rtxt) and os.path.getsize(rtxt) > 0:
            package = re.search(r'package="([^"]+)"', open(os.path.join(folder, 'AndroidManifest.xml')).read()).group(1)
            fix_library_res(res)
            libraries.append((res, package))
    return libraries


def fix_library_res(res):
    """The three spots where aapt 1 trips on library resources."""
    for folder, _, files in os.walk(res):
        for name in files:
            if not name.endswith('.xml'):
                continue
            path = os.path.join(folder, name)
            text = open(path, encoding='utf-8').read()
            fixed = re.sub(r'<id name=', '<item type="id" name=', text)
            fixed = re.sub(r'<attr format="[^"]*" (name="android:\w+")', r'<attr \1', fixed)
            if os.path.basename(folder).startswith('layout'):
                fixed = fixed.replace('"@id/', '"@+id/')
            if fixed != text:
                open(path, 'w', encoding='utf-8').write(fixed)


def read_r_java():
    pins, kind = {}, None
    for line in open(R_JAVA, encoding='utf-8'):
        m = re.search(r'static final class (\w+)', line)
        if m:
            kind = m.group(1)
        m = re.search(r'static final int (\w+) = (\d+);', line)
        if m and kind != 'styleable':
            pins.setdefault(kind, {})[m.group(1)] = int(m.group(2))
    return pins


def defined(res_folders):
    """type -> {name as R spells it: name as the resources spell it}"""
    found = {}
    def add(kind, name):
        found.setdefault(kind, {})[name.replace('.', '_')] = name
    for res in res_folders:
        for sub in os.listdir(res):
            kind = sub.split('-')[0]
            for name in os.listdir(os.path.join(res, sub)):
                path = os.path.join(res, sub, name)
                if kind != 'values':
                    add(kind, name.split('.')[0])
                    continue
                for item in ET.parse(path).getroot():
                    tag, name = item.tag, item.get('name')
                    if name is None:
                        continue
                    if tag == 'declare-styleable':
                        for attr in item.iter('attr'):
                            if not attr.get('name').startswith('android:'):
                                add('attr', attr.get('name'))
                    elif tag == 'item':
                        add(item.get('type'), name)
                    else:
                        add({'string-array': 'array', 'integer-array': 'array'}.get(tag, tag), name)
    return found


def write_pins(folder, pins, found):
    values = os.path.join(folder, 'values')
    os.makedirs(values, exist_ok=True)
    public, ids = ['<resources>'], ['<resources>']
    for kind, names in sorted(pins.items()):
        for name, value in sorted(names.items(), key=lambda e: e[1]):
            if kind == 'id':
                ids.append(f'    <item type="id" name="{name}"/>')
            elif name not in found.get(kind, {}):
                continue
            type_id = SWAP.get((value >> 16) & 0xff, (value >> 16) & 0xff)
            real = found.get(kind, {}).get(name, name)
            public.append(f'    <public type="{kind}" name="{real}" id="0x{(value & 0xff00ffff) | type_id << 16:08x}"/>')
    if not any('type="anim"' in line for line in public):  # anim must hold type 4 for the exchange
        public.append(f'    <public type="anim" name="{min(found["anim"].values())}" id="0x7f040000"/>')
    open(os.path.join(values, 'public.xml'), 'w').write('\n'.join(public + ['</resources>\n']))
    open(os.path.join(values, 'ids.xml'), 'w').write('\n'.join(ids + ['</resources>\n']))


def swapped(value):
    if value >> 24 == 0x7f and (value >> 16) & 0xff in SWAP:
        return (value & 0xff00ffff) | SWAP[(value >> 16) & 0xff] << 16
    return value


def swap_value(buf, at):
    """Res_value at `at`: size(2) res0(1) dataType(1) data(4); references and attributes are swapped."""
    if buf[at + 3] in (0x01, 0x02, 0x07, 0x08):
        struct.pack_into('<I', buf, at + 4, swapped(struct.unpack_from('<I', buf, at + 4)[0]))


def swap_u32(buf, at):
    struct.pack_into('<I', buf, at, swapped(struct.unpack_from('<I', buf, at)[0]))


def swap_table(data):
    buf = bytearray(data)
    header_size, = struct.unpack_from('<H', buf, 2)
    at = header_size
    while at < len(buf):
        kind, hsize, size = struct.unpack_from('<HHI', buf, at)
        if kind == 0x0200:
            swap_package(buf, at, hsize, size)
        at += size
    return bytes(buf)


def swap_package(buf, start, hsize, size):
    package_id, = struct.unpack_from('<I', buf, start + 8)
    if package_id != 0x7f:
        return
    type_strings, = struct.unpack_from('<I', buf, start + 8 + 4 + 256)
    pool = start + type_strings
    offsets = pool + struct.unpack_from('<H', buf, pool + 2)[0]
    first, fourth = struct.unpack_from('<I', buf, offsets), struct.unpack_from('<I', buf, offsets + 12)
    names = [bytes(buf[pool + struct.unpack_from('<I', buf, pool + 20)[0] + o + 2:][:4]) for o in (first[0], fourth[0])]
    assert names == [b'attr', b'anim'], names
    struct.pack_into('<I', buf, offsets, *fourth)
    struct.pack_into('<I', buf, offsets + 12, *first)
    chunks, at, body = [], start + hsize, None
    while at < start + size:
        kind, chsize, csize = struct.unpack_from('<HHI', buf, at)
        if kind in (0x0201, 0x0202):
            body = body if body is not None else at
            buf[at + 8] = SWAP.get(buf[at + 8], buf[at + 8])
            if kind == 0x0201:
                swap_entries(buf, at, chsize)
            chunks.append((buf[at + 8], bytes(buf[at:at + csize])))
        at += csize
    # keep the type chunks in ascending id order, as aapt writes them
    chunks.sort(key=lambda c: c[0])
    buf[body:start + size] = b''.join(c for _, c in chunks)


def swap_entries(buf, at, hsize):
    count, entries_start = struct.unpack_from('<II', buf, at + 12)
    for i in range(count):
        offset, = struct.unpack_from('<I', buf, at + hsize + 4 * i)
        if offset == 0xffffffff:
            continue
        entry = at + entries_start + offset
        esize, flags = struct.unpack_from('<HH', buf, entry)
        if flags & 0x0001:
            swap_u32(buf, entry + 8)
            maps, = struct.unpack_from('<I', buf, entry + 12)
            for m in range(maps):
                swap_u32(buf, entry + esize + 12 * m)
                swap_value(buf, entry + esize + 12 * m + 4)
        else:
            swap_value(buf, entry + esize)


def swap_xml(data):
    buf = bytearray(data)
    at = struct.unpack_from('<H', buf, 2)[0]
    while at < len(buf):
        kind, hsize, size = struct.unpack_from('<HHI', buf, at)
        if kind == 0x0180:
            for i in range((size - hsize) // 4):
                swap_u32(buf, at + hsize + 4 * i)
        elif kind == 0x0102:
            ext = at + hsize
            attr_start, attr_size, attr_count = struct.unpack_from('<HHH', buf, ext + 8)
            for i in range(attr_count):
                swap_value(buf, ext + attr_start + attr_size * i + 12)
        elif kind == 0x0104:
            swap_value(buf, at + hsize + 4)
        at += size
    return bytes(buf)


def swap_apk(path):
    out = path + '.tmp'
    with zipfile.ZipFile(path) as src, zipfile.ZipFile(out, 'w') as dst:
        for info in src.infolist():
            data = src.read(info)
            if info.filename == 'resources.arsc':
                data = swap_table(data)
            elif info.filename.endswith('.xml') and data[:4] == b'\x03\x00\x08\x00':
                data = swap_xml(data)
            dst.writestr(info, data)
    os.replace(out, path)


def swap_java(text):
    return re.sub(r'0x7f0([14])([0-9a-f]{4})', lambda m: '0x7f0%d%s' % (SWAP[int(m.group(1))], m.group(2)), text)


def main():
    sources = os.path.join(TARGET, 'generated-sources', 'r')
    config = os.path.join(TARGET, 'classes', 'com', 'android', 'tools', 'test_config.properties')
    stamp = os.path.join(TARGET, 'resources.stamp')
    inputs = newest(os.path.join(MAIN, 'res'), os.path.join(MAIN, 'assets'), os.path.join(MAIN, 'AndroidManifest.xml'),
                    R_JAVA, os.path.abspath(__file__), os.path.join(TARGET, 'aars'))
    if os.path.exists(stamp) and os.path.exists(config) and os.path.getmtime(stamp) >= inputs:
        return
    libraries = unpack_aars()
    pins_folder = os.path.join(TARGET, 'res-pins')
    shutil.rmtree(pins_folder, ignore_errors=True)
    app_res = os.path.join(MAIN, 'res')
    write_pins(pins_folder, read_r_java(), defined([app_res] + [res for res, _ in libraries]))
    gen = os.path.join(TARGET, 'aapt-gen')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--non-constant-id',
               '-M', os.path.join(MAIN, 'AndroidManifest.xml'), '-S', app_res, '-S', pins_folder]
    for res, _ in libraries:
        command += ['-S', res]
    if os.path.isdir(os.path.join(MAIN, 'assets')):
        command += ['-A', os.path.join(MAIN, 'assets')]
    command += ['-I', FRAMEWORK, '-F', APK, '-J', gen,
                '--extra-packages', ':'.join(sorted({p for _, p in libraries}))]
    subprocess.run(command, check=True)
    swap_apk(APK)
    shutil.rmtree(sources, ignore_errors=True)
    for folder, _, files in os.walk(gen):
        for name in files:
            relative = os.path.relpath(os.path.join(folder, name), gen)
            if relative == os.path.join(*APP_PACKAGE.split('.'), 'R.java'):
                continue  # the committed R.java is the app's R
            os.makedirs(os.path.join(sources, os.path.dirname(relative)), exist_ok=True)
            text = open(os.path.join(folder, name), encoding='utf-8').read()
            open(os.path.join(sources, relative), 'w', encoding='utf-8').write(swap_java(text))
    os.makedirs(os.path.dirname(config), exist_ok=True)
    open(config, 'w').write(f'android_resource_apk={APK}\n'
                            f'android_merged_manifest={os.path.join(MAIN, "AndroidManifest.xml")}\n'
                            f'android_custom_package={APP_PACKAGE}\n')
    open(stamp, 'w').close()


if __name__ == '__main__':
    sys.exit(main())
