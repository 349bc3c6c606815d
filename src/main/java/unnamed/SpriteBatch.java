/*
 * Gathers up to maxSprites quads in a float array and draws them as indexed triangles through a
 * Mesh, with one draw call per flush. Each quad has four vertices. With color a vertex holds x, y,
 * r, g, b, a, u, v (8 floats); without it, x, y, u, v (4 floats). A texture change, a full batch
 * or an explicit flush call draws the pending quads and resets the write position, so quads still
 * pending are not drawn until flush runs. The draw helpers pair setTexture with one of the add
 * methods.
 */
package unnamed;

import javax.microedition.khronos.opengles.GL10;

/**
 * Collects quads that share a texture and draws them together with a single draw call.
 */
public class SpriteBatch {

    private final RenderContext context;

    /**
     * Capacity of one batch; it also sizes the vertex array, the index array and the Mesh.
     */
    private final int maxSprites;

    private final float[] vertices;

    private final Mesh mesh;

    /**
     * Next free float index in vertices. addQuad advances it by 16 and the color-carrying add
     * methods by 32.
     */
    private int vertexOffset;

    /**
     * Quads written since the last flush; it is compared with maxSprites before each add.
     */
    private int spriteCount;

    /**
     * Texture used by the pending quads. It is null until the first setTexture, and flush draws
     * nothing while it is null.
     */
    private Texture texture;

    public SpriteBatch(RenderContext context, int maxSprites, boolean hasColor) {
        this.context = context;
        this.maxSprites = maxSprites;
        // For example, maxSprites 100 with color gives 100*4*8 = 3200 floats.
        vertices = new float[maxSprites * 4 * (hasColor ? 8 : 4)];
        mesh = new Mesh(context, maxSprites * 4, maxSprites * 6, hasColor, true);
        vertexOffset = 0;
        spriteCount = 0;
        short[] indices = new short[maxSprites * 6];
        int j = 0;
        // The index pattern is the same for every batch, so it is built and uploaded once here.
        // Each quad takes 6 indices for the triangles (0,1,2) and (2,3,0); for example, the second
        // quad (j = 4) gets 4,5,6,6,7,4.
        for (int i = 0, n = indices.length; i < n; i += 6, j += 4) {
            indices[i] = (short) (j);
            indices[i + 1] = (short) (j + 1);
            indices[i + 2] = (short) (j + 2);
            indices[i + 3] = (short) (j + 2);
            indices[i + 4] = (short) (j + 3);
            indices[i + 5] = (short) (j);
        }
        mesh.setIndices(indices, 0, indices.length);
    }

    public SpriteBatch(RenderContext context, int maxSprites) {
        this(context, maxSprites, true);
    }

    public void setTexture(Texture texture) {

        // Only a different texture object forces a flush; setting the same object again keeps the
        // batch growing.
        if (this.texture != texture) {
            // Flushing before the swap draws the pending quads with the texture they were added
            // under.
            flush();

            this.texture = texture;
        }
    }

    public void flush() {
        if (spriteCount == 0 || texture == null) {
            return;
        }

        GL10 gl = context.gl;

        // Replaces the current GL matrix with identity before drawing, which discards any
        // transform left by earlier code.
        gl.glLoadIdentity();

        texture.bind();

        Mesh mesh = this.mesh;
        // Only the filled part, the first vertexOffset floats, is uploaded.
        mesh.setVertices(vertices, 0, vertexOffset);
        mesh.bind();
        // Six indices per quad; for example, 3 pending quads draw 18 indices.
        mesh.draw(GL10.GL_TRIANGLES, 0, spriteCount * 6);
        mesh.unbind();

        spriteCount = 0;
        vertexOffset = 0;
    }

    public void addQuad(float positionX, float positionY, float width, float height) {
        // A full batch is drawn and emptied first, so this quad starts again at offset 0.
        if (spriteCount == maxSprites) {
            flush();
        }
        // The position is the quad's centre; for example, centre (10,10) with size 4x2 gives left
        // 8, right 12, bottom 9 and top 11.
        float localOffsetX = width / 2;
        float localOffsetY = height / 2;
        float left = positionX - localOffsetX; // x1
        float bottom = positionY - localOffsetY; // y1
        float right = positionX + localOffsetX; // x2
        float top = positionY + localOffsetY; // y2

        float[] vertices = this.vertices;
        int idx = vertexOffset;
        // Vertices are written bottom-left, bottom-right, top-right, top-left to match the index
        // pattern, with v set to 1 on the bottom edge and 0 on the top edge.
        vertices[idx++] = left;
        vertices[idx++] = bottom;
        vertices[idx++] = 0; // u
        vertices[idx++] = 1; // v 1

        vertices[idx++] = right;
        vertices[idx++] = bottom;
        vertices[idx++] = 1; // u 1
        vertices[idx++] = 1; // v 1

        vertices[idx++] = right;
        vertices[idx++] = top;
        vertices[idx++] = 1; // u 1
        vertices[idx++] = 0; // v

        vertices[idx++] = left;
        vertices[idx++] = top;
        vertices[idx++] = 0; // u
        vertices[idx++] = 0; // v
        vertexOffset = idx;
        ++spriteCount;
    }

    public void addColoredQuad(
        float positionX, float positionY, float width, float height, RgbaColor color) {

        if (spriteCount == maxSprites) {
            flush();
        }

        float localOffsetX = width / 2;
        float localOffsetY = height / 2;
        float left = positionX - localOffsetX; // x1
        float bottom = positionY - localOffsetY; // y1
        float right = positionX + localOffsetX; // x2
        float top = positionY + localOffsetY; // y2

        float cr = color.red;
        float cg = color.green;
        float cb = color.blue;
        float ca = color.alpha;

        float[] vertices = this.vertices;
        int idx = vertexOffset;
        // Every vertex repeats the same color; each vertex holds position, then color, then
        // texture coordinates.
        vertices[idx++] = left;
        vertices[idx++] = bottom;
        vertices[idx++] = cr;
        vertices[idx++] = cg;
        vertices[idx++] = cb;
        vertices[idx++] = ca;
        vertices[idx++] = 0; // u
        vertices[idx++] = 1; // v 1

        vertices[idx++] = right;
        vertices[idx++] = bottom;
        vertices[idx++] = cr;
        vertices[idx++] = cg;
        vertices[idx++] = cb;
        vertices[idx++] = ca;
        vertices[idx++] = 1; // u 1
        vertices[idx++] = 1; // v 1

        vertices[idx++] = right;
        vertices[idx++] = top;
        vertices[idx++] = cr;
        vertices[idx++] = cg;
        vertices[idx++] = cb;
        vertices[idx++] = ca;
        vertices[idx++] = 1; // u 1
        vertices[idx++] = 0; // v

        vertices[idx++] = left;
        vertices[idx++] = top;
        vertices[idx++] = cr;
        vertices[idx++] = cg;
        vertices[idx++] = cb;
        vertices[idx++] = ca;
        vertices[idx++] = 0; // u
        vertices[idx++] = 0; // v

        vertexOffset = idx;
        ++spriteCount;

    }

    public void addRegionQuad(float positionX,
                              float positionY,
                              float width,
                              float height,
                              RgbaColor color,
                              TextureRect region) {
        if (spriteCount == maxSprites) {
            flush();
        }

        float localOffsetX = width / 2;
        float localOffsetY = height / 2;
        float left = positionX - localOffsetX; // x1
        float bottom = positionY - localOffsetY; // y1
        float right = positionX + localOffsetX; // x2
        float top = positionY + localOffsetY; // y2

        float cr = color.red;
        float cg = color.green;
        float cb = color.blue;
        float ca = color.alpha;

        // The region's edges take the place of the full 0 to 1 texture coordinates used by the
        // other add methods.
        float left_u = region.left;
        float bottom_v = region.bottom;
        float right_u = region.right;
        float top_v = region.top;

        float[] vertices = this.vertices;
        int idx = vertexOffset;
        vertices[idx++] = left;
        vertices[idx++] = bottom;
        vertices[idx++] = cr;
        vertices[idx++] = cg;
        vertices[idx++] = cb;
        vertices[idx++] = ca;
        // The bottom screen edge samples region.top and the top edge samples region.bottom, in
        // line with the v of 1 at the bottom in addQuad.
        vertices[idx++] = left_u;
        vertices[idx++] = top_v;

        vertices[idx++] = right;
        vertices[idx++] = bottom;
        vertices[idx++] = cr;
        vertices[idx++] = cg;
        vertices[idx++] = cb;
        vertices[idx++] = ca;
        vertices[idx++] = right_u;
        vertices[idx++] = top_v;

        vertices[idx++] = right;
        vertices[idx++] = top;
        vertices[idx++] = cr;
        vertices[idx++] = cg;
        vertices[idx++] = cb;
        vertices[idx++] = ca;
        vertices[idx++] = right_u;
        vertices[idx++] = bottom_v;

        vertices[idx++] = left;
        vertices[idx++] = top;
        vertices[idx++] = cr;
        vertices[idx++] = cg;
        vertices[idx++] = cb;
        vertices[idx++] = ca;
        vertices[idx++] = left_u;
        vertices[idx++] = bottom_v;

        vertexOffset = idx;
        ++spriteCount;
    }

    public void addRotatedQuad(float positionX,
                               float positionY,
                               float width,
                               float height,
                               float rotation,
                               RgbaColor color) {
        if (spriteCount == maxSprites) {
            flush();
        }

        float localOffsetX = width / 2;
        float localOffsetY = height / 2;

        float cos = FastTrig.cos(rotation);
        float sin = FastTrig.sin(rotation);

        // Each corner is the half-size offset rotated and then moved to the centre, using x' =
        // x*cos - y*sin and y' = x*sin + y*cos. For example, with cos 0, sin 1 and a half-size of
        // 2x1, the corner (-2,-1) maps to (1,-2) from the centre.
        float x1 = positionX + (-localOffsetX * cos - -localOffsetY * sin);
        float y1 = positionY + (-localOffsetX * sin + -localOffsetY * cos);
        float x2 = positionX + (localOffsetX * cos - -localOffsetY * sin);
        float y2 = positionY + (localOffsetX * sin + -localOffsetY * cos);
        float x3 = positionX + (localOffsetX * cos - localOffsetY * sin);
        float y3 = positionY + (localOffsetX * sin + localOffsetY * cos);
        float x4 = positionX + (-localOffsetX * cos - localOffsetY * sin);
        float y4 = positionY + (-localOffsetX * sin + localOffsetY * cos);

        float cr = color.red;
        float cg = color.green;
        float cb = color.blue;
        float ca = color.alpha;

        float[] vertices = this.vertices;
        int idx = vertexOffset;
        vertices[idx++] = x1;
        vertices[idx++] = y1;
        vertices[idx++] = cr;
        vertices[idx++] = cg;
        vertices[idx++] = cb;
        vertices[idx++] = ca;
        vertices[idx++] = 0; // u
        vertices[idx++] = 1; // v 1

        vertices[idx++] = x2;
        vertices[idx++] = y2;
        vertices[idx++] = cr;
        vertices[idx++] = cg;
        vertices[idx++] = cb;
        vertices[idx++] = ca;
        vertices[idx++] = 1; // u 1
        vertices[idx++] = 1; // v 1

        vertices[idx++] = x3;
        vertices[idx++] = y3;
        vertices[idx++] = cr;
        vertices[idx++] = cg;
        vertices[idx++] = cb;
        vertices[idx++] = ca;
        vertices[idx++] = 1; // u 1
        vertices[idx++] = 0; // v

        vertices[idx++] = x4;
        vertices[idx++] = y4;
        vertices[idx++] = cr;
        vertices[idx++] = cg;
        vertices[idx++] = cb;
        vertices[idx++] = ca;
        vertices[idx++] = 0; // u
        vertices[idx++] = 0; // v

        vertexOffset = idx;
        ++spriteCount;

    }

    public void drawQuad(
        Texture texture, float positionX, float positionY, float width, float height) {

        // The texture is set first so that quads added under a previous texture are flushed before
        // this one is written.
        setTexture(texture);

        addQuad(positionX, positionY, width, height);
    }

    public void drawColoredQuad(Texture texture,
                                float positionX,
                                float positionY,
                                float width,
                                float height,
                                RgbaColor color) {

        setTexture(texture);

        addColoredQuad(positionX, positionY, width, height, color);
    }

    public void drawRotatedQuad(Texture texture,
                                float positionX,
                                float positionY,
                                float width,
                                float height,
                                float rotation,
                                RgbaColor color) {
        setTexture(texture);

        addRotatedQuad(positionX, positionY, width, height, rotation, color);

    }

}
