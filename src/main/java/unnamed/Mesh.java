/*
 * Holds interleaved float vertex data (2D position, optional RGBA color, optional texture
 * coordinates) in a direct native-order buffer, plus an optional short index buffer, for GL10
 * client-side arrays. Call setVertices and setIndices, then bind, draw and unbind.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Vertex buffer with optional index buffer, drawn through GL10 client-side arrays.
 */
public class Mesh {

    private final RenderContext context;

    private final int[] vertexBits;               
    private final IntBuffer vertexBuffer;
    private final ShortBuffer indexBuffer;

    private final int vertexStride;     
    private final boolean hasColor;
    private final boolean hasTexCoords;

    public Mesh(RenderContext context, int maxVertices, int maxIndices, boolean hasColor, boolean hasTexCoords) {

        this.context = context;
        this.hasColor = hasColor;
        this.hasTexCoords = hasTexCoords;

        // position
        int elementsPerVertex = 2;
        // + color
        elementsPerVertex += (hasColor) ? 4 : 0;
        // + texture coordinates
        elementsPerVertex += (hasTexCoords) ? 2 : 0;
        
        // Example: color plus texture coordinates gives 2+4+2 = 8 floats, a stride of 32 bytes.
        int strideInBytes = elementsPerVertex * 4; // each element is 4 bytes in size

        vertexStride = strideInBytes;
        
        // Sized in floats, not bytes: maxVertices times floats per vertex.
        vertexBits = new int[maxVertices * vertexStride / 4];

        ByteBuffer vbBuffer = ByteBuffer.allocateDirect(maxVertices * strideInBytes);
        vbBuffer.order(ByteOrder.nativeOrder());
        vertexBuffer = vbBuffer.asIntBuffer();        

        if (maxIndices > 0) {
            // Two bytes per short index; with maxIndices of 0 there is no index buffer and draw
            // uses glDrawArrays.
            ByteBuffer ibBuffer = ByteBuffer.allocateDirect(maxIndices * 2);
            ibBuffer.order(ByteOrder.nativeOrder());
            indexBuffer = ibBuffer.asShortBuffer();
        } else {
            indexBuffer = null;
        }
    }

    /**
     * Floats are stored as raw int bits because the buffer is an IntBuffer; the bytes GL reads are
     * the same floats. The length must not exceed the array's capacity.
     */
    public void setVertices(float[] vertices, int offset, int length) {
    	int[] buffer = vertexBits;
    	
		for (int i = offset, j = 0; i < offset + length; i++, j++) {
			buffer[j] = Float.floatToRawIntBits(vertices[i]);
		}   
		
        vertexBuffer.clear();
        vertexBuffer.put(buffer, 0, length);
        vertexBuffer.flip();
    }

    public void setIndices(short[] indices, int offset, int length) {
    	if (indexBuffer == null) {
    		throw new IllegalArgumentException("Unable to set indices as maxIndices " +
    				"where not defined in construction time");
    	}
    	
        indexBuffer.clear();
        indexBuffer.put(indices, offset, length);
        indexBuffer.flip();
    }

    public void bind() {
    	GL10 gl = context.gl;

        IntBuffer vertices = vertexBuffer;
        int strideInBytes = vertexStride;

        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        vertices.position(0);
        gl.glVertexPointer(2, GL10.GL_FLOAT, strideInBytes, vertices);

        if (hasColor) {
            gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
            // Positions are counted in 4-byte elements: color starts after the 2 position floats,
            // texture coordinates after 2 or 6.
            vertices.position(2);
            gl.glColorPointer(4, GL10.GL_FLOAT, strideInBytes, vertices);
        }

        if (hasTexCoords) {
            gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
            vertices.position(hasColor ? 6 : 2);
            gl.glTexCoordPointer(2, GL10.GL_FLOAT, strideInBytes, vertices);
        }
    }

    /**
     * Disables only the color and texture coordinate arrays that bind enabled; the vertex array
     * state is left as it is.
     */
    public void unbind() {
    	GL10 gl = context.gl;

        if (hasTexCoords) {
            gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        }
        
        if (hasColor) {
            gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
        }        
    }

    /**
     * With indices, offset is the first index and numVertices is the index count; without them,
     * offset is the first vertex.
     */
    public void draw(int primitiveType, int offset, int numVertices) {
        GL10 gl = context.gl;
        ShortBuffer indices = indexBuffer;

        if (indices != null) {        	
        	indices.position(offset);
            gl.glDrawElements(primitiveType, numVertices, GL10.GL_UNSIGNED_SHORT, indices);
        } else {
            gl.glDrawArrays(primitiveType, offset, numVertices);
        }
    }
}
