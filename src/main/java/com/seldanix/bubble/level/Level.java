/*
 * Builds Level objects from packaged or locally stored data and writes them back. Each Level is a
 * list of Bubble cells plus the level's colors, start marks, ball count and ready-ball queue.
 * loadLevel and loadLevelDeskTop take the numbers from a CSV line through loadStarMark and
 * dealLevelInfoStr, then read the bubbles from a protobuf LevelInfo.Level file. After that,
 * calcLevelMark replaces startMark[0]. loadJpLevel parses a plain text layout instead.
 * stringSaveLevel unpacks the "info CSV, levelinfo, hex gzip" string built by levelToString,
 * writes the protobuf to local storage and records the info string through PlatformHelper, which
 * later lets loadLevel prefer that local copy.
 */
package com.seldanix.bubble.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.MathUtils;
import com.seldanix.bubble.LevelInfo;
import com.seldanix.bubble.LevelInfo.ColorType;
import com.seldanix.bubble.ad.PlatformHelper;
import com.seldanix.bubble.assets.Constant;
import com.seldanix.bubble.game.BubbleGame;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class Level {
	private LinkedList<Bubble> bubbles=new LinkedList<Bubble>();
	private ArrayList<ColorType> allColor=new ArrayList<ColorType>();
	private int levelNum;
	/**
	 * Three marks, read 1-based through getStartMark(int).
	 */
	private int[] startMark;
	private int ballNum;
	/**
	 * Holds ColorType numbers: dealLevelInfoStr adds the parsed ints and loadJpLevel adds
	 * getNumber() of random level colors.
	 */
	private LinkedList<Integer> readyBalls;

	/**
	 * Keeps the caller's lists and array as given, so changes through either side are shared; the
	 * empty lists from the field declarations are replaced.
	 */
	public Level(int levelNum,int ballNum,int[] startMark,LinkedList<Integer> readyBalls, LinkedList<Bubble> bubbles,ArrayList<ColorType> allColor) {
		super();
		this.bubbles = bubbles;
		this.levelNum=levelNum;
		this.allColor=allColor;
		this.startMark=startMark;
		this.ballNum=ballNum;
		this.readyBalls=readyBalls;
	}
	
	public ArrayList<ColorType> getAllColor() {
		return allColor;
	}
	public void setAllColor(ArrayList<ColorType> allColor) {
		this.allColor = allColor;
	}
	public int getLevelNum() {
		return levelNum;
	}
	public void setLevelNum(int levelNum) {
		this.levelNum = levelNum;
	}
	
	public LinkedList<Integer> getReadyBalls(){
		return readyBalls;
	}
	public int[] getStartMark() {
		return startMark;
	}

	public LinkedList<Bubble> getBubbles() {
		return bubbles;
	}
	public void setBubbles(LinkedList<Bubble> bubbles) {
		this.bubbles = bubbles;
	}
	
	public int getStartMark(int type) {
		// Type is 1-based: type 1 reads startMark[0] and type 3 reads startMark[2]; 0 or 4 throw
		// ArrayIndexOutOfBoundsException.
		return startMark[type-1];
	}
	public void setStartMark(int[] startMark) {
		this.startMark = startMark;
	}
	public int getBallNum() {
		return ballNum;
	}

	/**
	 * 保存当前关卡。
	 * @param level 传入的关卡
	 */
	public static void saveLevel(Level level){
		// Each bubble becomes one protobuf Bubble, and colors are appended in list order.
		LevelInfo.Level.Builder builder=LevelInfo.Level.newBuilder();
		for (Bubble bubble : level.getBubbles()) {
			LevelInfo.Bubble.Builder bubbleBuilder=LevelInfo.Bubble.newBuilder();
			bubbleBuilder.setColorType(bubble.getColor()).setH(bubble.getH()).setL(bubble.getL()).setIsChangeColor(bubble.isChangeColor())
				.setIsSubOrAdd(bubble.getIsSubOrAdd()).setGhostType(bubble.getGhostType()).setWoodNum(bubble.getWoodNum()).setIsHoleShow(bubble.isHoleShow());			
			builder.addBubble(bubbleBuilder.build());
		}
		
		for (int i = 0; i < level.getAllColor().size(); i++) {
			builder.addAllColorType(level.getAllColor().get(i));
		}
		
		OutputStream outputStream=null;
		try {
			// The file is named Level plus the level number, the name the loaders look up; write
			// errors are printed and close errors ignored.
			outputStream=new BufferedOutputStream(new FileOutputStream(new File("Level"+level.getLevelNum())));
			builder.build().writeTo(outputStream);
			outputStream.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally{
			if(outputStream!=null)
				try {
					outputStream.close();
				} catch (IOException e) {
				}
		}
	}
	/**
	 * 加载本地或者手机sd卡中的 level文件
	 * @param levelNum 关卡编号
	 * @return 返回加载的关卡
	 */
	
	public static Level loadLevel(int levelNum,PlatformHelper ph){
		String path;// 安装包内部关卡存的路径
		int mode=BubbleGame.getGame().getMode();//0、普通  1、无尽	 
		int ballNum;
		int[] startMark=new int[3];
		LinkedList<Integer> readyBalls=new LinkedList<Integer>();
		// Mode 1 uses the customDatab folder; any other mode uses customData.
		if (mode == 1) {
			
			path = "customDatab\\";
		} else {
			path = "customData\\";
		}
		// Falls back to customData when this level's packaged file is missing from the chosen
		// folder.
		if (!Gdx.files.internal(path + "Level" + levelNum).exists()) {
			path = "customData\\";
		}

		// The info string is the CSV line that stringSaveLevel stored under the level number.
		String infoStr = ph.syncGetString(String.valueOf(levelNum), null);
		FileHandle fileHandle;
		// The local copy is used only when both the stored info string and the local file exist;
		// otherwise the numbers come from the packaged levels.csv.
		if(infoStr!=null && Gdx.files.local("Level"+levelNum).exists()){
			// 已存有关卡信息且本地有关卡数据时，从本地读取
			ballNum = dealLevelInfoStr(infoStr, startMark, readyBalls);
			fileHandle= Gdx.files.local("Level"+levelNum);
		}else{
			//获取关卡的数值信息		
			if (BubbleGame.getGame().getMode() == 1)
				ballNum = loadStarMark("customDatab\\", levelNum,startMark,readyBalls);
			else
				ballNum = loadStarMark("customData\\", levelNum,startMark,readyBalls);
			fileHandle= Gdx.files.internal(path + "Level" + levelNum);
		}
	
		// 获取关卡数据
		InputStream is = null;
		try {
			if(fileHandle.exists())
				is=fileHandle.read();
			else
				is=null;
			// A missing data file yields null rather than an empty level.
			if (is == null) {
				return null;
			}
			LevelInfo.Level level=LevelInfo.Level.parseFrom(is);
			LinkedList<Bubble> bubbles=new LinkedList<Bubble>();
			ArrayList<ColorType> allColor=new ArrayList<ColorType>();
			for (int i = 0; i < level.getBubbleCount(); i++) {
				Bubble bubble=new Bubble(level.getBubble(i).getH(), level.getBubble(i).getL(), level.getBubble(i).getColorType());
				bubble.setChangeColor(level.getBubble(i).getIsChangeColor());
				bubble.setGhostType(level.getBubble(i).getGhostType());
				bubble.setHoleShow(level.getBubble(i).getIsHoleShow());
				bubble.setIsSubOrAdd(level.getBubble(i).getIsSubOrAdd());
				bubble.setWoodNum(level.getBubble(i).getWoodNum());
				// isDye is set only when the field is present; otherwise it keeps the Bubble
				// default of false.
				if (level.getBubble(i).hasIsDye()) {
					bubble.setDye(level.getBubble(i).getIsDye());
				}
				
				bubbles.add(bubble);
			}
			for (int i = 0; i < level.getAllColorTypeCount(); i++) {
				allColor.add(level.getAllColorType(i));
			}
			// Replaces the startMark[0] taken from the CSV with the sum computed from the bubbles.
			calcLevelMark(bubbles,startMark);
			return new Level(levelNum,ballNum,startMark,readyBalls, bubbles, allColor);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}catch(RuntimeException e){
			e.printStackTrace();
			return null;
		}finally {
			if(is!=null)
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
	}
	/**
	 * 加载电脑端 level文件
	 * @param levelNum 关卡编号
	 * @return 返回加载的关卡
	 */
	public static Level loadLevelDeskTop(int levelNum,PlatformHelper ph) {
		int[] startMark=new int[3];
		LinkedList<Integer> readyBalls=new LinkedList<Integer>();
		// The empty prefix reads levels.csv and Level plus the number from the root of the
		// internal files; there is no mode choice or local override here.
		int ballNum = loadStarMark("", levelNum,startMark,readyBalls);
		// 获取关卡数据
		InputStream is = null;
		FileHandle fileHandle= Gdx.files.internal("Level"+levelNum);
		try {
			if(fileHandle.exists())
				is=fileHandle.read();
			else
				is=null;
			if (is == null) 
				return null;
			LevelInfo.Level level=LevelInfo.Level.parseFrom(is);
			LinkedList<Bubble> bubbles=new LinkedList<Bubble>();
			ArrayList<ColorType> allColor=new ArrayList<ColorType>();
			for (int i = 0; i < level.getBubbleCount(); i++) {
				Bubble bubble=new Bubble(level.getBubble(i).getH(), level.getBubble(i).getL(), level.getBubble(i).getColorType());;
				bubble.setChangeColor(level.getBubble(i).getIsChangeColor());
				bubble.setGhostType(level.getBubble(i).getGhostType());
				bubble.setHoleShow(level.getBubble(i).getIsHoleShow());
				bubble.setIsSubOrAdd(level.getBubble(i).getIsSubOrAdd());
				bubble.setWoodNum(level.getBubble(i).getWoodNum());
				if (level.getBubble(i).hasIsDye()) {
					bubble.setDye(level.getBubble(i).getIsDye());
				}
				
				bubbles.add(bubble);
			}
			for (int i = 0; i < level.getAllColorTypeCount(); i++) {
				allColor.add(level.getAllColorType(i));
			}
			
			calcLevelMark(bubbles,startMark);
			
			return new Level(levelNum,ballNum,startMark,readyBalls, bubbles, allColor);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}catch(RuntimeException e){
			e.printStackTrace();
			return null;
		}finally {
			if(is!=null)
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
	}
	
	/**
	 * 加载日文版本关卡信息
	 * @param levelNum 关卡编号
	 * @return 返回加载的关卡
	 */
	
	public static Level loadJpLevel(int levelNum,PlatformHelper ph){
		// Lookup table: a color code from the file is used as the index, and the value goes to
		// ColorType.forNumber, so code 1 gives forNumber(3); codes above 6 fall outside it.
		int[] standardMark=new int[]{0,3,1,4,5,2,6};
		int[] startMark=new int[3];
		LinkedList<Integer> readyBalls=new LinkedList<Integer>();
		int ballNum = 0;
		int x,y,type,subType,bubblesNum=0;
		ArrayList<ColorType> allColor=new ArrayList<ColorType>();
		LinkedList<Bubble> bubbles=new LinkedList<Bubble>();
		FileHandle handle=Gdx.files.internal(levelNum+".txt");
		String levelData = handle.readString("UTF-8");//"UTF-8"实现对utf8中一些关卡数据的读取。
		// Lines must be separated by CRLF.
		String[] levelInfoStrs = levelData.split("\r\n");
		try {
			bubblesNum=Integer.parseInt(levelInfoStrs[3].split(",")[0]);
			ballNum = Integer.parseInt(levelInfoStrs[3].split(",")[1]);
			startMark[0]=Integer.parseInt(levelInfoStrs[1].split(",")[1]);
			startMark[1]=Integer.parseInt(levelInfoStrs[1].split(",")[2]);
			startMark[2]=Integer.parseInt(levelInfoStrs[1].split(",")[3]);
			String[] allColorStr = levelInfoStrs[2].split(",");
			String[] allColorStrTemp = levelInfoStrs[0].split(",");
			//选出此关所有颜色的泡泡
			for (int i = 1; i < allColorStrTemp.length; i++) {
				allColor.add(LevelInfo.ColorType.forNumber(standardMark[Integer.parseInt(allColorStrTemp[i])]));
			}
			
			//得到等待区的颜色
			for (int i = 1; i < allColorStr.length; i++) {
				// Each field equal to 0 adds one random level color; MathUtils.random(n) includes
				// n, so any index of allColor can come out.
				if(Integer.parseInt(allColorStr[i])==0)
					readyBalls.add(allColor.get(MathUtils.random(allColor.size()-1)).getNumber());
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Bubble lines start at index 4, one per bubble. They are outside the try, so a bad number
		// here throws NumberFormatException to the caller.
		for (int i = 4; i < bubblesNum+4; i++) {
			String[] bubbleStrs=levelInfoStrs[i].split(",");
			x=Integer.parseInt(bubbleStrs[1]);
			y=Integer.parseInt(bubbleStrs[0]);
			type=Integer.parseInt(bubbleStrs[2]);
			subType=Integer.parseInt(bubbleStrs[3]);
			
			// Field 1 becomes the row and field 0 the column.
			Bubble bubble=new Bubble(x, y);
			bubble.setChangeColor(false);
			bubble.setGhostType(0);
			bubble.setHoleShow(false);
			bubble.setIsSubOrAdd(0);
			bubble.setHoleShow(false);
			bubble.setWoodNum(0);
			boolean miss = false;//表示是否采用彩虹球（随机颜色）
			
			// A type above 6, or 99, gives a random color. miss then stops the branches below from
			// replacing it with a standardMark lookup, which would also run past the table for
			// such types.
			if(type>6&&type!=99)
			{
				bubble.setColor(ColorType.RANDOMCOLOR);
				miss=true;
			}else if(type!=99)
			{
				miss=false;
			}else{
				bubble.setColor(ColorType.RANDOMCOLOR);
				miss=true;
			}
			
			// Subtypes 1, 2, 3 and 9 set a fixed color whatever the type. The other subtypes keep
			// the type's color and add their flag, so type 8 with subtype 4 gives RANDOMCOLOR with
			// changeColor set.
			if(subType==1)
			{
				//铁砖
				bubble.setColor(ColorType.IRON);
			}else if(subType==2)
			{
				bubble.setColor(ColorType.CRYSTAL);
			}else if(subType==3)
			{
				bubble.setColor(ColorType.HOLE);
			}else if(subType==4)
			{
				//变形泡泡
				bubble.setChangeColor(true);
				if(!miss)
				{
					bubble.setColor(ColorType.forNumber(standardMark[type]));
				}
			}else if(subType==20||subType==21)
			{
				//幽灵泡泡
				if(!miss)
				{
					bubble.setColor(ColorType.forNumber(standardMark[type]));
				}
				// Subtype 20 becomes ghost type 1, and 21 becomes 2.
				bubble.setGhostType(subType==20? 1 : 2);
			}else if(subType==61)
			{
				//时钟球，加时钟球是61
				if(!miss)
				{
					bubble.setColor(ColorType.forNumber(standardMark[type]));
				}
				bubble.setIsSubOrAdd(1);
			}else if( subType==60)
			{
				//时钟球，减时钟是球60
				if(!miss)
				{
					bubble.setColor(ColorType.forNumber(standardMark[type]));
				}
				bubble.setIsSubOrAdd(2);
			}else if( subType==9)
			{
				//云朵泡泡
				bubble.setColor(ColorType.CLOUD);
			}else {
				if(!miss)
				{
					bubble.setColor(ColorType.forNumber(standardMark[type]));
				}
			}
			bubble.setHoleShow(false);
			// Sets the final wood count to 2, replacing the 0 set above.
			bubble.setWoodNum(2);
			bubbles.add(bubble);
		}
		
		return new Level(levelNum,ballNum,startMark,readyBalls, bubbles, allColor);
		
	}
	
	/**
	 * Adds 10 for each bubble whose color number is below 6 and 20 for any other color, skipping
	 * null colors. For example, three low colors and one at 6 give 50. Only startMark[0] is
	 * written.
	 */
	static void calcLevelMark(LinkedList<Bubble> bubbles,int[] startMark){
		int mark=0;
		for (Bubble bubble : bubbles) {
			ColorType type=bubble.getColor();
			if(type!=null){
				if(type.getNumber()<6)
					mark+=10;
				else
					mark+=20;	
			}
		}
		startMark[0]=mark;
	}
	
	/**
	 * The CSV line index equals levelNum. A number past the last line returns 0 and leaves
	 * startMark and readyBalls unchanged.
	 */
	static int loadStarMark(String path,int levelNum,int[] startMark,LinkedList<Integer> readyBalls) {
		// 初始化文件处理对象
		int ballNum=0;
		String levelInfoStr = null;
		FileHandle handle=Gdx.files.internal(path+"levels.csv");
		String levelData = handle.readString("UTF-8");//"UTF-8"实现对utf8中一些关卡数据的读取。
		// CRLF is turned into LF first, so either line ending works.
		String[] levelInfoStrs = levelData.replace("\r\n", "\n").split("\n");	
		if (levelNum < levelInfoStrs.length) {
			levelInfoStr = levelInfoStrs[levelNum];
			ballNum = dealLevelInfoStr(levelInfoStr, startMark,readyBalls);
		}
		return ballNum;
	}

	/**
	 * Layout example: "5,0,100,200,300,30,2,1,3" gives marks 100, 200 and 300, ballNum 30 and
	 * readyBalls [1,3]. Fields 0 and 1 are not read here. Too few fields throw
	 * ArrayIndexOutOfBoundsException, and non-numbers throw NumberFormatException.
	 */
	static int dealLevelInfoStr(String infoStr, int[] startMark,LinkedList<Integer> readyBalls) {
		String[] infoStrs = infoStr.split(",");

		startMark[0] = Integer.valueOf((infoStrs[2]));
		startMark[1] = Integer.valueOf((infoStrs[3]));
		startMark[2] = Integer.valueOf((infoStrs[4]));
		int ballNum = Integer.valueOf((infoStrs[5]));
		
		int ballNums=Integer.valueOf((infoStrs[6]));
		for (int i = 0; i < ballNums; i++) {
			readyBalls.add(Integer.valueOf((infoStrs[i+7])));
		}
		return ballNum;
	}
	//转换成字符串
	static String levelToString(LevelInfo.Level level,String str) {
		//关卡信息和关卡数据合并成一个str
		str += "levelinfo";
		String infoStr=ByteConvertUtil.bytesToHexString(gZip(level.toByteArray()));
		str +=infoStr;
		// Overwrites fileString.txt in local storage with the combined string.
		Gdx.files.local("fileString.txt").writeString(str,false,"UTF-8");
		return str;

	}
		
	public static void stringSaveLevel(String str,PlatformHelper ph) {
		// realStr[0] is the info CSV and realStr[1] the hex payload; infoStrs[0] is the level
		// number used for the file name and the stored keys.
		String[] realStr=str.split("levelinfo");
		
		String[] infoStrs=realStr[0].split(",");
		
		// 先创建空文件
		 String sdPath = Gdx.files.getLocalStoragePath() + "Level"+ infoStrs[0];
		 File saveLevelFil=new File(sdPath);
		 // Writes only when the path resolves directly inside the local storage directory; a level
		 // number whose separators or ".." lead elsewhere returns without writing.
		 if (!isInLocalStorage(saveLevelFil)) {
			 return;
		 }
		 
         BufferedOutputStream outputStream;
		try {
			outputStream = new BufferedOutputStream(new FileOutputStream(saveLevelFil));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}

		try {
			// Hex is decoded, unzipped and parsed, then the result is written to the file.
			LevelInfo.Level.parseFrom(unGZip(ByteConvertUtil.hexToByteArray(realStr[1]))).writeTo(outputStream);
			outputStream.flush();
			// Stored under the level number so loadLevel finds the info string; the version goes
			// under the number plus "version", read from ddnaVersionName with "local" as the
			// default.
			ph.syncPutString(infoStrs[0], realStr[0]);
			String ddnaVersion=ph.syncGetString("ddnaVersionName", "local");;
			ph.syncPutString(infoStrs[0]+"version", ddnaVersion);
		} catch (IOException | RuntimeException e) {
			// On a failed write, or a payload that does not unzip or parse, the stored info string
			// is cleared and the partial file deleted, so loadLevel will not pair info with a
			// broken file.
			if(saveLevelFil.exists()){
				ph.syncPutString(infoStrs[0], null);
				saveLevelFil.delete();
			}
			e.printStackTrace();
		}finally{
			try {
				// Closes the stream even after a failure.
				outputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	private static boolean isInLocalStorage(File file) {
		try {
			// Canonical forms resolve ".." and links, so only the real parent directory is
			// compared with the storage base.
			File base = new File(Gdx.files.getLocalStoragePath()).getCanonicalFile();
			File parent = file.getCanonicalFile().getParentFile();
			return base.equals(parent);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
	
	public static class ByteConvertUtil {
	    // 16进制字符串转字节数组
	    public static byte[] hexToByteArray(String hexString) {
	            int len = hexString.length();
	            byte[] bytes = null;

	            // An odd length gets a leading zero: "ABC" becomes "0ABC" and then {0x0A,
	            // (byte)0xBC}. Non-hex characters throw NumberFormatException.
	            if (len % 2 == 1) {
	                    len += 1;
	                    bytes = new byte[len/2];
	                    hexString = "0" + hexString;
	            } else {
	                    bytes = new byte[len/2];
	            }

	            for (int i = 0, j = 0; j < len; i++) {
	                    bytes[i] = (byte) Integer.parseInt(hexString.substring(j, j + 2), 16);
	                    j = j + 2;
	            }

	            return bytes;
	        }

	    // 字节数组转16进制字符串
	    public static String bytesToHexString(byte[] bytes) {

	        StringBuffer sb = new StringBuffer(bytes.length);
	        String tmp = "";

	        for (int i = 0; i < bytes.length; i++) {
	                // Masking gives 0 to 255, so byte -1 becomes "ff" and then "FF", and 5 becomes
	                // "5", padded to "05"; the output is twice the input length.
	                tmp = Integer.toHexString(0xFF & bytes[i]);

	                if (tmp.length() < 2)
	                        sb.append(0);

	                sb.append(tmp.toUpperCase());

	        }
	        return sb.toString();
	    }
	}
	    //数组解压缩
		public static byte[] unGZip(byte[] data) {
	        // Reads in 1024-byte chunks until the end of the stream; any failure, such as input
	        // that is not gzip, is printed and null is returned.
	        byte[] b = null;    
	        try {    
	            ByteArrayInputStream bis = new ByteArrayInputStream(data);    
	            GZIPInputStream gzip = new GZIPInputStream(bis);    
	            byte[] buf = new byte[1024];    
	            int num = -1;    
	            ByteArrayOutputStream baos = new ByteArrayOutputStream();    
	            while ((num = gzip.read(buf, 0, buf.length)) != -1) {    
	                baos.write(buf, 0, num);    
	            }    
	            b = baos.toByteArray();
	            baos.flush();
	            baos.close();
	            gzip.close();
	            bis.close();    
	        } catch (Exception ex) {    
	            ex.printStackTrace();    
	        }    
	        return b;    
	    }
		
		public static byte[] gZip(byte[] data) {
	        byte[] b = null;    
	        try {    
	            ByteArrayOutputStream bos = new ByteArrayOutputStream();    
	            GZIPOutputStream gzip = new GZIPOutputStream(bos);    
	            gzip.write(data);    
	            // finish writes the gzip trailer before the bytes are taken; any failure returns
	            // null.
	            gzip.finish();    
	            gzip.close();    
	            b = bos.toByteArray();    
	            bos.close();    
	        } catch (Exception ex) {
	            ex.printStackTrace();    
	        }    
	        return b;    
		}
		
		//获取 boss关线
		public static ArrayList<Integer> getBossLevel() {
			FileHandle handle = Gdx.files.internal("customData/levels.csv");
			// 获取level.csv文件内容字符串
			String levelData = handle.readString();
			// 每行的字符串组成的数组
			String[] levelInfoStrs = levelData.split("\r\n");
			// 获取所有boss的关卡的集合
			ArrayList<Integer> bossLevel = new ArrayList<Integer>();
			for (int i = 1; i < levelInfoStrs.length; i++) {
				String[] str = levelInfoStrs[i].split(",");

				// Field 1 equal to 1 marks a boss level, and field 0 gives its number.
				if (Integer.parseInt(str[1]) == 1) {
					// 将boss关存入bossLevel列表中
					bossLevel.add(Integer.parseInt(str[0]));
				}

			}

			return bossLevel;
		}
		
		//判断是否是boss关
		public static boolean isBoss(int level) {
			boolean boss=false;
			// Scans Constant.BOSS in order and stops at the first entry equal to level.
			for (int i = 0; i < Constant.BOSS.size(); i++) {
				if (level == Constant.BOSS.get(i)) {
					boss = true;
					break;
				}
			}
					
			return boss;
		}
}
