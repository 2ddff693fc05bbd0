/*
 * Reads a level from an internal file into an XML tree and answers the BaseLevelData queries from
 * it. Root property children become a name-value map, named layer children become grid maps, and
 * the seqs layer becomes a flat code list. prepare must run first, since every other method reads
 * rootElement and loadSeqsList uses the w and height that prepare sets.
 */
package app.level.parse;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * @desc XML类型结构服务方式
 * 
 *
 */
public class XmlLevelData extends BaseLevelData{

	public XmlReader reader;
	public XmlReader.Element rootElement;
	
	@Override
	public String getLevelFilePath(){
		StringBuilder buffer = new StringBuilder("map/level_");
		buffer.append(BaseLevelData.num2Str(level)).append(".bat");
		return buffer.toString();
	}

	@Override
	public Map<String, String> initPropertyMap() {
		Map<String, String> propMap = new HashMap<String, String>();
		Array<XmlReader.Element> children = rootElement.getChildrenByName("property");
		for(XmlReader.Element child: children){
			String pName = child.getAttribute("name", null);
			String pValue = child.getAttribute("value", null);
			// The value attribute wins; without it the element text is used, and a repeated name
			// keeps its last value.
			if(pValue==null){
				pValue = child.getText();
			}
			propMap.put(pName, pValue);
		}
		return propMap;
	}
	
	@Override
	public Map<GridPoint2, String> loadLayerDatas(String layerName) {
		Array<XmlReader.Element> children = rootElement.getChildrenByName("layer");
		XmlReader.Element dataElement = null;
		for(XmlReader.Element child: children){
			String val = child.getAttribute("name", null);
			// The first layer with this name is used; with no such layer, or no width, height or
			// text, the map is empty.
			if(val != null && val.equals(layerName)){
				dataElement = child;
				break;
			}
		}
		Map<GridPoint2, String> dataMap = new HashMap<GridPoint2, String>();
		if(dataElement != null){
			String w = dataElement.getAttribute("width", null);
			String h = dataElement.getAttribute("height", null);
			String txt = dataElement.getText();
			if (w != null && h != null && txt != null ) {
				int width = Integer.parseInt(w);
				int height = Integer.parseInt(h);
				String[] splits = txt.split(";");
				
				for(int y=0; y<height; y++){
					for(int x=0; x<width; x++){
						// Stored rows run top first, so y is flipped: with width 3 and height 2,
						// cell (1,0) reads index (2-0-1)*3+1 = 4. Cells holding 0 are left out, so
						// an absent key stands for 0.
						int index = ((height-y-1)*width)+x;
						if(!"0".equals(splits[index])) {
							dataMap.put(new GridPoint2(x, y), splits[index]);
						}
					}
				}
			}
		}
		return dataMap;
	}

	@Override
	public List<String> loadLayerName() {
		List<String> layerNames = new ArrayList<String>();
		Array<XmlReader.Element> children = rootElement.getChildrenByName("layer");
		for(XmlReader.Element child: children){
			// getAttribute without a default makes libGDX throw if a layer has no name.
			String val = child.getAttribute("name");
			layerNames.add(val);
		}
		return layerNames;
	}
	
	@Override
	public List<String> loadSeqsList() {
		List<String> seqsList = new ArrayList<String>();
		//开始处理地格信息
		Map<GridPoint2/*posKey*/, String/*seqCode*/> seqs = this.loadLayerDatas("seqs");
		// Rows run from height-1 down to 0, left to right in each, so codes come out in the order
		// they are stored in the text.
		for(int i=height-1; i>=0; i--) {
			for(int j=0; j<w; j++) {
				GridPoint2 pKey = new GridPoint2(j, i);
				String seqCode = seqs.get(pKey);
				if(seqCode == null || "0".equals(seqCode)) {
					seqCode = null;
				}
				
				if(seqCode != null) {
					seqsList.add(seqCode);
				}
			}
		}
		return seqsList;
	}
	
	@Override
	public void prepare() {
		try{
			reader = new XmlReader();
			FileHandle h = Gdx.files.internal(filePath);
			String content = h.readString();
			String decodeString = null;
			try{
				StringBuffer sb = new StringBuffer();
				// Each %-separated token is an integer, and that value minus 27 gives one
				// character of the XML text.
				StringTokenizer token = new StringTokenizer(content,"%");
				while(token.hasMoreElements()){
					String t = (String) token.nextElement();
					int a = Integer.parseInt(t);
					char c = (char)(a-27);
					sb.append(c);
				}
				decodeString = sb.toString();
			}catch (Exception e) {
				e.printStackTrace();
			}
			
			rootElement = reader.parse(new StringReader(decodeString));
			
			String w = rootElement.getAttribute("width", null);
			String h2 = rootElement.getAttribute("height", null);
			// Width and height change only when both attributes exist.
			if(w != null && h2 != null){
				this.w = Integer.parseInt(w);
				this.height = Integer.parseInt(h2);
			}
			
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
