import sys, zlib, struct
def inside(shape,x,y,w,h):
    cx,cy=(w-1)/2,(h-1)/2
    if shape=="circle": return ((x-cx)/(w/2))**2+((y-cy)/(h/2))**2<=1
    if shape=="tri-left": return abs(y-cy) <= (x/(w-1))*(h/2)
    if shape=="tri-right": return abs(y-cy) <= ((w-1-x)/(w-1))*(h/2)
    if shape=="tri-down": return abs(x-cx) <= ((h-1-y)/(h-1))*(w/2)
    if shape=="tri-up": return abs(x-cx) <= (y/(h-1))*(w/2)
    if shape=="ring": d=((x-cx)/(w/2))**2+((y-cy)/(h/2))**2; return 0.55<=d<=1
    return True
def png(path, w, h, rgba, shape="rect"):
    rows=[]
    for y in range(h):
        row=bytearray([0])
        for x in range(w):
            row += bytes(rgba) if inside(shape,x,y,w,h) else bytes([0,0,0,0])
        rows.append(bytes(row))
    def chunk(t,d): c=struct.pack(">I",len(d))+t+d; return c+struct.pack(">I",zlib.crc32(t+d)&0xffffffff)
    open(path,"wb").write(b"\x89PNG\r\n\x1a\n"+chunk(b"IHDR",struct.pack(">IIBBBBB",w,h,8,6,0,0,0))+chunk(b"IDAT",zlib.compress(b"".join(rows),9))+chunk(b"IEND",b""))
if __name__=="__main__":
    # usage: png.py path w h RRGGBB[AA] [rect|circle|ring|tri-left|tri-right|tri-up|tri-down]
    c=sys.argv[4]; rgba=tuple(int(c[i:i+2],16) for i in range(0,len(c),2))
    if len(rgba)==3: rgba+=(255,)
    png(sys.argv[1],int(sys.argv[2]),int(sys.argv[3]),rgba,sys.argv[5] if len(sys.argv)>5 else "rect")
