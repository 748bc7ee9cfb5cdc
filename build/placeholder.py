#!/usr/bin/env python3
"""Writes plain placeholder art: one solid-colour PNG per name (nothing is drawn or fetched).

usage: placeholder.py RRGGBB[AA] WIDTHxHEIGHT DIR NAME...   e.g. placeholder.py 3366cc 64x64 src/main/res/drawable-nodpi icon
"""
import struct, sys, zlib


def png(path, rgba, width, height):
    row = b'\0' + bytes(rgba) * width
    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))
    with open(path, 'wb') as f:
        f.write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', width, height, 8, 6, 0, 0, 0))
                + chunk(b'IDAT', zlib.compress(row * height, 9)) + chunk(b'IEND', b''))


if __name__ == '__main__':
    colour, size, folder, names = sys.argv[1], sys.argv[2], sys.argv[3], sys.argv[4:]
    rgba = list(bytes.fromhex(colour)) + ([255] if len(colour) == 6 else [])
    width, height = (int(n) for n in size.split('x'))
    for name in names:
        png(f'{folder}/{name}.png', rgba, width, height)
