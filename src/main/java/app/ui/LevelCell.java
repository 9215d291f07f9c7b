/*
 * Builds one tile of the level-select grid for a one-based level number: a background chosen by
 * lock state and level type, up to three stars from saved progress, and digit images for the
 * number. The number is turned into a zero-based index that drives the grid position, and unlocked
 * tiles get a LevelCellClickListener carrying that index. All children are created once; act and
 * draw only delegate to Group.
 */
package app.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import app.board.LevelSelectScreen;
import app.game.MainGame;
import app.level.LevelFactory;
import app.resources.GameAssets;
import app.resources.SaveData;

public final class LevelCell extends Group {

	public LevelCell(int index, MainGame game, int maxLevel, int rank,
			LevelSelectScreen callback) {
		this.level = index;
		this.game = game;
		this.maxUnlocked = maxLevel;
		this.rank = rank;
		this.callback = callback;
		// From here index is zero-based, so level 1 maps to index 0 and index + 1 recovers the
		// number.
		index--;
		
		// A level is open when its number is at most maxUnlocked; with maxLevel 5, levels 1 to 5
		// are open.
		if ((index + 1) <= this.maxUnlocked) {	// unlocked
			// Types 1 and 4 share the first open background; types 2 and 3 get their own.
			if (LevelFactory.levelType(index+1)==1||LevelFactory.levelType(index+1)==4) {
				this.tileImage = new Image(GameAssets.getInstance().levelBgOpen1);
				
			}else if(LevelFactory.levelType(index+1)==2){
				this.tileImage = new Image(GameAssets.getInstance().levelBgOpen2);
				
			}else if(LevelFactory.levelType(index+1)==3){
				this.tileImage = new Image(GameAssets.getInstance().levelBgOpen3);	
				
			}
			
			// Only unlocked tiles respond to touches; the listener receives the zero-based index.
			this.addListener(new LevelCellClickListener(this, index));
		} else {	// locked
			this.tileImage = new Image(GameAssets.getInstance().levelBgLocked);
			
		}
		
		// Star count is looked up by one-based level number.
		this.starCount = SaveData.getStars(index + 1);
		// tiles are laid out 4 per row, 20 per page
		if(index>=0&&index<20) {
    		this.tileImage.setPosition((((index) % 4) * (this.tileImage.getWidth() + 54f)) + 69.5f,
                    (4 - (index) / 4) * (this.tileImage.getHeight() + 35f) + 280f);
    	} else if(index>=20&&index<40) {
    		this.tileImage.setPosition((((index) % 4) * (this.tileImage.getWidth() + 54f)) + 69.5f,
                    (4 - ((index-20) ) / 4) * (this.tileImage.getHeight() + 35f) + 280f);
    	} else if(index>=40&&index<60) {
    		this.tileImage.setPosition((((index) % 4) * (this.tileImage.getWidth() + 54f)) + 69.5f,
                    (4 - ((index-40) ) / 4) * (this.tileImage.getHeight() + 35f) + 280f);
    	} else if(index>=60&&index<80) {
    		this.tileImage.setPosition((((index) % 4) * (this.tileImage.getWidth() + 54f)) + 69.5f,
                    (4 - ((index-60) ) / 4) * (this.tileImage.getHeight() + 35f) + 280f);
    	} else if(index>=80&&index<100) {
    		this.tileImage.setPosition((((index) % 4) * (this.tileImage.getWidth() + 54f)) + 69.5f,
                    (4 - ((index-80) ) / 4) * (this.tileImage.getHeight() + 35f) + 280f);
    	} else if(index>=100&&index<120) {	// 100-120
    		this.tileImage.setPosition((((index) % 4) * (this.tileImage.getWidth() + 54f)) + 69.5f,
                    (4 - ((index-100) ) / 4) * (this.tileImage.getHeight() + 35f) + 280f);
    	} else if(index>=120&&index<140) {	// 120-140
    		this.tileImage.setPosition((((index) % 4) * (this.tileImage.getWidth() + 54f)) + 69.5f,
                    (4 - ((index-120) ) / 4) * (this.tileImage.getHeight() + 35f) + 280f);
    	} else if(index>=140&&index<160) {	// 140-160
    		this.tileImage.setPosition((((index) % 4) * (this.tileImage.getWidth() + 54f)) + 69.5f,
                    (4 - ((index-140) ) / 4) * (this.tileImage.getHeight() + 35f) + 280f);
    	}
		addActor(this.tileImage);
		
		// Stars sit 20 below the tile's base line; index - index/20*20 is the page offset,
		// matching the tile's row. Counts other than 1 to 3 draw no stars.
		if(this.starCount==1) {	// draw 1 star
			this.starImage = new Image(GameAssets.getInstance().starOne);
			this.starImage.setPosition(((index%4)*(this.tileImage.getWidth()+54.5f))+88f, (4-(index-index/20*20)/ 4)*(this.tileImage.getHeight()+35f)+260f);
			addActor(this.starImage);
			
		}else if(this.starCount==2){	// draw 2 stars
			// starImage is reassigned per star, so it ends up referencing the last one; earlier
			// stars remain only as children.
			this.starImage = new Image(GameAssets.getInstance().starOne);
			this.starImage.setPosition(((index%4)*(this.tileImage.getWidth()+54.5f))+88f, (4-(index-index/20*20)/ 4)*(this.tileImage.getHeight()+35f)+260f);
			addActor(this.starImage);
			this.starImage = new Image(GameAssets.getInstance().starOne);
			// Second and third stars start at 118 and 149 with a 55.5 column stride, against 54.5
			// for the first.
			this.starImage.setPosition(((index%4)*(this.tileImage.getWidth()+55.5f))+118f, (4-(index-index/20*20)/ 4)*(this.tileImage.getHeight()+35f)+260f);
			addActor(this.starImage);
			
		}else if(this.starCount==3){	// draw 3 stars
			
			this.starImage = new Image(GameAssets.getInstance().starOne);
			this.starImage.setPosition(((index%4)*(this.tileImage.getWidth()+54.5f))+88f, (4-(index-index/20*20)/ 4)*(this.tileImage.getHeight()+35f)+260f);
			addActor(this.starImage);
			
			this.starImage = new Image(GameAssets.getInstance().starOne);
			this.starImage.setPosition(((index%4)*(this.tileImage.getWidth()+55.5f))+118f, (4-(index-index/20*20)/ 4)*(this.tileImage.getHeight()+35f)+260f);
			addActor(this.starImage);
			
			this.starImage = new Image(GameAssets.getInstance().starOne);
			this.starImage.setPosition(((index%4)*(this.tileImage.getWidth()+55.5f))+149f, (4-(index-index/20*20)/ 4)*(this.tileImage.getHeight()+35f)+260f);
			addActor(this.starImage);
			
		}
		
		
		// Single digits are centred on the tile, nudged 10 right and 10 down.
		if((index+1)<10) {	// print number level
			
			this.numberImage = new Image(GameAssets.getInstance().loadFontOnes(index+1));
			index++;
			this.numberImage.setPosition(
					((this.tileImage.getWidth()- numberImage.getWidth())/2f)+this.tileImage.getX()+10,
					((this.tileImage.getHeight()- numberImage.getHeight())/2f)+this.tileImage.getY()-10);
			addActor(this.numberImage);
			
		}else if(((index+1)>=10)&&((index+1)<=99)) {
			
			// Two digits meet at the tile's horizontal centre plus 10: the ones image starts there
			// and the tens image ends there.
			this.numberImage = new Image(GameAssets.getInstance().loadFontOnes(index+1));
			this.numberImage.setPosition(
					((this.tileImage.getWidth())/2f)+this.tileImage.getX()+10,
					((this.tileImage.getHeight()- numberImage.getHeight())/2f)+this.tileImage.getY()-10);
			this.tensImage = new Image(GameAssets.getInstance().loadFontTens(index+1));
			index++;
			this.tensImage.setPosition(
					((this.tileImage.getWidth())/2f)-this.tensImage.getWidth()+this.tileImage.getX()+10,
					((this.tileImage.getHeight()- numberImage.getHeight())/2f)+this.tileImage.getY()-10);
			addActor(this.numberImage);
			addActor(this.tensImage);
			
		}else if((index+1)>=100) {
			
			// Three digits: ones start 13 right of the tile centre, tens start 0.8 of their width
			// left of that point, and hundreds 1.6 widths left of centre plus 10.
			this.numberImage = new Image(GameAssets.getInstance().loadFontOnes(index+1));
			this.numberImage.setPosition(
					((this.tileImage.getWidth())/2f)+this.tileImage.getX()+13,
					((this.tileImage.getHeight()- numberImage.getHeight())/2f)+this.tileImage.getY()-10);
			// Tens font receives the number modulo 100, so level 123 passes 23.
			this.tensImage = new Image(GameAssets.getInstance().loadFontTens((index+1)%100));
			this.tensImage.setPosition(
					((this.tileImage.getWidth())/2f)-this.tensImage.getWidth()*0.8f+this.tileImage.getX()+13,
					((this.tileImage.getHeight()- numberImage.getHeight())/2f)+this.tileImage.getY()-10);
			this.hundredsImage = new Image(GameAssets.getInstance().loadFontHundreds(index+1));
			index++;
			this.hundredsImage.setPosition(
					((this.tileImage.getWidth())/2f)-this.hundredsImage.getWidth()*1.6f+this.tileImage.getX()+10,
					((this.tileImage.getHeight()- numberImage.getHeight())/2f)+this.tileImage.getY()-10);
			// scale adds to the current scale, so 1 becomes 0.8 for all three digits.
			this.numberImage.scale(-0.2f);
			this.tensImage.scale(-0.2f);
			this.hundredsImage.scale(-0.2f);
			addActor(this.numberImage);
			addActor(this.tensImage);
			addActor(this.hundredsImage);
			
		}
	}

	int level;
	MainGame game;
	int maxUnlocked;
	/**
	 * Read by LevelCellClickListener to show the level's page.
	 */
	LevelSelectScreen callback;

	Image tileImage;
	int starCount;
	Image starImage;
	Image numberImage;
	Image tensImage;
	Image hundredsImage;
	int rank;

	@Override
	public void act(float delta) {
		super.act(delta);

	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);

	}
}
